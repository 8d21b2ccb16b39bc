package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$43
    implements View.OnTouchListener
{
    final SubActivity this$0;

    SubActivity$43(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Returning true consumes every event, so checkGradationCircle runs on each one and the view's
     * own handling never does.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        this$0.checkGradationCircle();
        return true;
    }
}
