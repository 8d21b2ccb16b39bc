/*
 * Touch listener that calls checkGradationDefault on every event and returns true, so the view's
 * own touch handling never runs.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubGradationDefaultTouchListener
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubGradationDefaultTouchListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        activity.checkGradationDefault();
        return true;
    }
}
