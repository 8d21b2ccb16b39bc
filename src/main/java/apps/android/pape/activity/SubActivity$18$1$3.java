package apps.android.pape.activity;

class SubActivity$18$1$3 implements Runnable {
	final SubActivity$18$1 parent;
	SubActivity$18$1$3(SubActivity$18$1 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// Reports the chosen filter's name; index 0 is never reported this way.
		parent.parent.activity.trackLayerEvent(parent.item.name);
	}
}
