package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$10$1 implements View.OnTouchListener {
	final SubActivity$6 parent;
	SubActivity$10$1(SubActivity$6 outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Consumes every touch so views beneath it receive none.
	return true;
	}
}
