/*
 * Handler step that reports a filter event named after the applying task's catalog item.
 */
package apps.android.pape.activity;

class SubFilterTrackRunnable implements Runnable {
	final SubFilterApplyTask parent;
	SubFilterTrackRunnable(SubFilterApplyTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		parent.parent.activity.trackFilterEvent(parent.item.name);
	}
}
