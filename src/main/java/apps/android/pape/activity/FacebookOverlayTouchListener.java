/*
 * Set on the progress overlay while a Facebook post runs; consuming every touch keeps taps from
 * reaching the share items beneath.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class FacebookOverlayTouchListener implements View.OnTouchListener {

    final FinishActivity activity;

    FacebookOverlayTouchListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // not to pass through
        return true;
    }
}
