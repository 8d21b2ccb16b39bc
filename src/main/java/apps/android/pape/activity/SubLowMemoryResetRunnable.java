package apps.android.pape.activity;

/**
 * Wraps handleLowMemory so it can be posted or executed later.
 */
class SubLowMemoryResetRunnable implements Runnable {
	final SubActivity activity;

	SubLowMemoryResetRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.handleLowMemory();
	}
}
