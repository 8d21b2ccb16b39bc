/*
 * Runnable that calls scrollFilterTo, so scrolling the filter list can be posted to a handler.
 */
package apps.android.pape.activity;

class SubFilterCenterRunnable implements Runnable {
	final SubActivity activity;

	SubFilterCenterRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFilterTo();
	}
}
