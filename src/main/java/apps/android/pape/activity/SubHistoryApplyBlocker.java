/*
 * Touch listener that consumes every event by returning true, blocking all touches on the view it
 * is set on.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubHistoryApplyBlocker implements View.OnTouchListener {
	final SubHistorySelectionListener parent;
	SubHistoryApplyBlocker(SubHistorySelectionListener outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	return true;
	}
}
