/*
 * Handler step posted after a filter is applied. It shows layer activity.activeLayer, starts the
 * fade-out, and then hides view R.id.progressLayout when it exists.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubFilterShowLayerRunnable implements Runnable {
	final SubFilterApplyTask parent;
	SubFilterShowLayerRunnable(SubFilterApplyTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// フェードアウト演出
		SubActivity.showLayerAt(parent.parent.activity, parent.parent.activity.activeLayer);
		parent.parent.activity.fadeOutLayer();

		// プログレス表示非表示
		if(parent.parent.activity.findViewById(R.id.progressLayout) != null)
			parent.parent.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
