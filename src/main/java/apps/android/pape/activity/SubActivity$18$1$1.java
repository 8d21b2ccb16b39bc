package apps.android.pape.activity;

class SubActivity$18$1$1 implements Runnable {
	final SubActivity$18$1 parent;
	SubActivity$18$1$1(SubActivity$18$1 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// Centres the filter list on the newly stored selectedFilterIndex.
		parent.parent.activity.scrollFilterTo();
	}
}
