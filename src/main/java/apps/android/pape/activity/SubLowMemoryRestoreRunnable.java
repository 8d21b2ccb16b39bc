package apps.android.pape.activity;

/**
 * Wraps handleLowMemory so it can be posted or executed later.
 */
class SubLowMemoryRestoreRunnable implements Runnable {
	final SubActivity activity;

	SubLowMemoryRestoreRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.handleLowMemory();
	}
}
