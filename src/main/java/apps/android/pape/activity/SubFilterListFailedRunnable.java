/*
 * Posted by SubFilterLoadTask when prepareFilters fails. It only hides progressLayout, so
 * filterList is neither filled nor added to the layout.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubFilterListFailedRunnable implements Runnable {
	final SubFilterLoadTask parent;

	SubFilterListFailedRunnable(SubFilterLoadTask outer) {
		parent = outer;
	}

	@Override
	public void run() {
		// プログレス非表示
		if(parent.activity.findViewById(R.id.progressLayout) != null)
			parent.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
