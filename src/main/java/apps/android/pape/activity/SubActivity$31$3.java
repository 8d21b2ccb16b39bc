package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$31$3
    implements View.OnTouchListener
{
    final SubActivity$28 this$1;

    SubActivity$31$3(SubActivity$28 listener)
    {
        this$1 = listener;
    }

    /**
     * Returns true for every event; it is set on view 0x7f0a00c3 while a frame loads.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
