package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$42
    implements View.OnTouchListener
{
    final SubActivity this$0;

    SubActivity$42(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Returning true consumes every event, so checkGradationDefault runs on each one and the
     * view's own handling never does.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        this$0.checkGradationDefault();
        return true;
    }
}
