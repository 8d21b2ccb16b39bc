/*
 * Touch listener that calls checkGradationCircle on every event and returns true, so the view's
 * own touch handling never runs.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubGradationCircleTouchListener
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubGradationCircleTouchListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        activity.checkGradationCircle();
        return true;
    }
}
