package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

/**
 * Posted when filter preparation fails; it only hides the spinner.
 */
class SubActivity$10$2 implements Runnable {
	final SubActivity$10 parent;
	SubActivity$10$2(SubActivity$10 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// プログレス表示非表示
		if(parent.activity.findViewById(R.id.progressLayout) != null)
			parent.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}
}
