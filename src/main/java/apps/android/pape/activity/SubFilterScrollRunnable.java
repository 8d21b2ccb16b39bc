/*
 * Handler step whose only work is calling activity.scrollFilterTo.
 */
package apps.android.pape.activity;

class SubFilterScrollRunnable implements Runnable {
	final SubActivity activity;

	SubFilterScrollRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFilterTo();
	}
}
