package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Installed by $18 on progressLayout to swallow touches while a filter is applied.
 */
class SubActivity$24$1 implements View.OnTouchListener {
	final SubActivity$18 parent;
	SubActivity$24$1(SubActivity$18 outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	return true;
	}
}
