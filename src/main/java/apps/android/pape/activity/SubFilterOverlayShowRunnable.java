/*
 * Handler step that ends a filter overlay pass. It shows the layer numbered activity.activeLayer,
 * starts the fade-out, and then hides view R.id.progressLayout when that view can be found.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubFilterOverlayShowRunnable implements Runnable {
	final SubFilterOverlayTask parent;
	SubFilterOverlayShowRunnable(SubFilterOverlayTask outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// フェードアウト演出の実行
		SubActivity.showLayerAt(parent.activity, parent.activity.activeLayer);
		parent.activity.fadeOutLayer();

		// プログレス表示を消す
		if(parent.activity.findViewById(R.id.progressLayout) != null)
			parent.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
