/*
 * Handler step that reports a filter event under the fixed name "Default" through
 * trackFilterEvent.
 */
package apps.android.pape.activity;

class SubFilterTrackDefaultRunnable implements Runnable {
	final SubFilterApplyTask parent;
	SubFilterTrackDefaultRunnable(SubFilterApplyTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		parent.parent.activity.trackFilterEvent("Default");
	}
}
