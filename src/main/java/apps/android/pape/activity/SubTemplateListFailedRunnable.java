/*
 * Hides the progress overlay, if present, after SubTemplateLoadTask fails to prepare filters; no
 * list or panel is built.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubTemplateListFailedRunnable implements Runnable {
	final SubTemplateLoadTask parent;
	SubTemplateListFailedRunnable(SubTemplateLoadTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// プログレス表示非表示
		if(parent.activity.findViewById(R.id.progressLayout) != null)
			parent.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}
}
