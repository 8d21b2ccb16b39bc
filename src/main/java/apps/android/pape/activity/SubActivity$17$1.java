package apps.android.pape.activity;

/**
 * Posted by $17 when adjustBitmap returns null; resets to defaults.
 */
class SubActivity$17$1 implements Runnable {
	final SubActivity$17 parent;
	SubActivity$17$1(SubActivity$17 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		parent.activity.restoreDefaults();
	}
}
