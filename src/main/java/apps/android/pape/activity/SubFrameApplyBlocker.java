package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubFrameApplyBlocker
    implements View.OnTouchListener
{
    final SubFrameSelectionListener owner;

    SubFrameApplyBlocker(SubFrameSelectionListener listener)
    {
        this.owner = listener;
    }

    /**
     * Returns true for every event; it is set on view 0x7f0a00c3 while a frame loads.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
