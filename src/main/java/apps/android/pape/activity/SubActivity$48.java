package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$48
    implements View.OnTouchListener
{
    final SubActivity this$0;

    SubActivity$48(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Returns true for every event, so the view consumes all touches and nothing beneath receives
     * them.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
