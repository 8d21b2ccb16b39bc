/*
 * Completes SubFilterLoadTask on the handler. It fills filterAdapter from the loaded set, scrolls
 * to and selects selectedFilterIndex, attaches filterList to the task's layout, and hides
 * progressLayout.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;
import apps.android.pape.common.model.ThumbnailSet;

class SubFilterListRunnable implements Runnable {
	final ThumbnailSet info;

	final SubFilterLoadTask owner;

	SubFilterListRunnable(SubFilterLoadTask outer,
			ThumbnailSet set) {
		owner = outer;
		info = set;
	}

	@Override
	public void run() {

		// A null set or item list skips the filling step, but filterList is still attached below.
		if (info != null && info.items != null) {
			owner.activity.filterAdapter.load(info);
			owner.activity.scrollFilterTo();
			owner.activity.filterAdapter
					.setSelectedItemIndex(owner.activity.selectedFilterIndex);
		}

		// addView throws IllegalStateException if filterList already has a parent, so this must
		// run with the list detached.
		owner.layout.addView(owner.activity.filterList);

		// プログレス非表示
		if(owner.activity.findViewById(R.id.progressLayout) != null)
			owner.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
