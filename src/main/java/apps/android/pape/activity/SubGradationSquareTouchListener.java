/*
 * Touch listener that calls checkGradationSquare on every event and returns true, so the view's
 * own touch handling never runs.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubGradationSquareTouchListener
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubGradationSquareTouchListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        activity.checkGradationSquare();
        return true;
    }
}
