/*
 * Touch listener that consumes every event by returning true, so touches delivered to its view go
 * no further.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubAcneLoadBlocker implements View.OnTouchListener {
	final SubActivity activity;

	SubAcneLoadBlocker(SubActivity outer) {
		activity = outer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
