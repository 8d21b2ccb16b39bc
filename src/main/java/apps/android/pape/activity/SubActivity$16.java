package apps.android.pape.activity;

/**
 * Defers scrollFrameTo until the runnable is executed.
 */
class SubActivity$16 implements Runnable {
	final SubActivity activity;

	SubActivity$16(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFrameTo();
	}
}
