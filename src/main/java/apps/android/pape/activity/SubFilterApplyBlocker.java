package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Installed by SubFilterSelectionListener on progressLayout to swallow touches while a filter is applied.
 */
class SubFilterApplyBlocker implements View.OnTouchListener {
	final SubFilterSelectionListener parent;
	SubFilterApplyBlocker(SubFilterSelectionListener outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	return true;
	}
}
