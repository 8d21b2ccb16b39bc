/*
 * Keeps touches on the guide title from passing through; SubHistoryShowRunnable sets it on
 * whiteningTitle only when there are no recent templates.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubHistoryGuideBlocker implements View.OnTouchListener {
	final SubHistoryShowRunnable parent;
	SubHistoryGuideBlocker(SubHistoryShowRunnable outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Swallows all touches, blocking views underneath.
	return true;
	}
}
