package apps.android.pape.activity;

/**
 * Centres the selected filter item when run.
 */
class SubActivity$11 implements Runnable {
	final SubActivity activity;

	SubActivity$11(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.scrollFilterTo();
	}
}
