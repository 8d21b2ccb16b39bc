/*
 * Touch listener that returns true for every event, consuming all touches on the view it is
 * attached to.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubFrameLoadBlocker implements View.OnTouchListener {
	final SubActivity activity;

	SubFrameLoadBlocker(SubActivity outer) {
		activity = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
