/*
 * Handler step whose only work is calling activity.scrollFrameTo.
 */
package apps.android.pape.activity;

class SubFrameScrollRunnable implements Runnable {
	final SubActivity activity;

	SubFrameScrollRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFrameTo();
	}
}
