package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$44
    implements View.OnTouchListener
{
    final SubActivity this$0;

    SubActivity$44(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Returning true consumes every event, so checkGradationSquare runs on each one and the view's
     * own handling never does.
     */
    public boolean onTouch(View v, MotionEvent event)
    {
        this$0.checkGradationSquare();
        return true;
    }
}
