/*
 * Consumes every touch on the progress overlay while a Twitter post runs, so the screen beneath
 * stays inert.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class TwitterOverlayTouchListener implements View.OnTouchListener {

    final FinishActivity activity;

    TwitterOverlayTouchListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // not to pass through
        return true;
    }
}
