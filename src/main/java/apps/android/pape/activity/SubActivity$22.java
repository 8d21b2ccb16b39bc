package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$22 implements View.OnTouchListener {
	final SubActivity activity;

	SubActivity$22(SubActivity outer) {
		activity = outer;
	}

	/**
	 * Consumes every touch so views beneath it receive none.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
