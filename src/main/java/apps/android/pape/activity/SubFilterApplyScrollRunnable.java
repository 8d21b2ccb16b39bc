/*
 * Posted by SubFilterApplyTask so the filter list scrolls to the newly selected filter on the
 * handler.
 */
package apps.android.pape.activity;

class SubFilterApplyScrollRunnable implements Runnable {
	final SubFilterApplyTask parent;
	SubFilterApplyScrollRunnable(SubFilterApplyTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		parent.parent.activity.scrollFilterTo();
	}
}
