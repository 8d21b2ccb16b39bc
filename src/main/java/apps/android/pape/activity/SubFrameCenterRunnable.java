/*
 * Handler step that only calls activity.scrollFrameTo.
 */
package apps.android.pape.activity;

class SubFrameCenterRunnable implements Runnable {
	final SubActivity activity;

	SubFrameCenterRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFrameTo();
	}
}
