package apps.android.pape.activity;

/**
 * Centres the selected filter item when run.
 */
class SubActivity$15 implements Runnable {
	final SubActivity activity;

	SubActivity$15(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFilterTo();
	}
}
