package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

import apps.android.pape.R;

class SubFrameApplyBlocker
    implements View.OnTouchListener
{
    final SubFrameSelectionListener owner;

    SubFrameApplyBlocker(SubFrameSelectionListener listener)
    {
        this.owner = listener;
    }

    /**
     * Returns true for every event; it is set on view R.id.progressLayout while a frame loads.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
