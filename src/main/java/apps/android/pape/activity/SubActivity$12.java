package apps.android.pape.activity;

/**
 * Defers scrollFrameTo until the runnable is executed.
 */
class SubActivity$12 implements Runnable {
	final SubActivity activity;

	SubActivity$12(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFrameTo();
	}
}
