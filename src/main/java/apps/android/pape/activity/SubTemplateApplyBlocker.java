/*
 * Set on the progress layout by SubTemplateSelectionListener just before SubTemplateApplyTask is
 * executed, and takes effect while that layout is visible.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubTemplateApplyBlocker implements View.OnTouchListener {
	final SubTemplateSelectionListener parent;
	SubTemplateApplyBlocker(SubTemplateSelectionListener outer) {
		parent = outer;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	// Swallows all touches, blocking views underneath.
	return true;
	}
}
