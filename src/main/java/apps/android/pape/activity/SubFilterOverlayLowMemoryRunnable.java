package apps.android.pape.activity;

/**
 * Posted by SubFilterOverlayTask when whitening returns null; handles the lack of memory.
 */
class SubFilterOverlayLowMemoryRunnable implements Runnable {
	final SubFilterOverlayTask parent;
	SubFilterOverlayLowMemoryRunnable(SubFilterOverlayTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		parent.activity.handleLowMemory();
	}
}
