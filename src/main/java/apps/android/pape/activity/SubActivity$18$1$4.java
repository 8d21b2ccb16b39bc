package apps.android.pape.activity;

class SubActivity$18$1$4 implements Runnable {
	final SubActivity$18$1 parent;
	SubActivity$18$1$4(SubActivity$18$1 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// Reports "Default" when index 0, the default setting, is chosen.
		parent.parent.activity.trackLayerEvent("Default");
	}
}
