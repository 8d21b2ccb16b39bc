package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$12$3 implements View.OnTouchListener {
	final SubActivity$9 parent;
	SubActivity$12$3(SubActivity$9 outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Swallows all touches, blocking views underneath.
	return true;
	}
}
