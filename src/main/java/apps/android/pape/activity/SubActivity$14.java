package apps.android.pape.activity;

/**
 * Wraps restoreDefaults so it can be posted or executed later.
 */
class SubActivity$14 implements Runnable {
	final SubActivity activity;

	SubActivity$14(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.restoreDefaults();
	}
}
