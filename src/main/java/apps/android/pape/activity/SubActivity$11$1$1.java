package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$11$1$1 implements View.OnTouchListener {
	final SubActivity$7$1 parent;
	SubActivity$11$1$1(SubActivity$7$1 outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Swallows all touches, blocking views underneath.
	return true;
	}
}
