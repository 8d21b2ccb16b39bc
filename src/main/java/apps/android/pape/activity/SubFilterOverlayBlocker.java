/*
 * Touch listener that returns true for every event, so all touches on the view it is attached to
 * are consumed there.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubFilterOverlayBlocker
    implements View.OnTouchListener
{
    final SubActivity activity;

    SubFilterOverlayBlocker(SubActivity activity)
    {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
