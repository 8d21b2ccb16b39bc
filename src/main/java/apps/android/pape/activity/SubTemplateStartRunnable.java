/*
 * Posted last by SubTemplateLoadTask in tutorial mode. It shows the activeLayer returned by
 * applyTemplate, starts the layer fade-out and hides the progress overlay if present.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubTemplateStartRunnable implements Runnable {
	final SubTemplateLoadTask owner;

	SubTemplateStartRunnable(SubTemplateLoadTask outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// フェードアウトの実行
		SubActivity.showLayerAt(owner.activity, owner.activity.activeLayer);
		owner.activity.fadeOutLayer();

		// プログレス表示非表示
		if(owner.activity.findViewById(R.id.progressLayout) != null)
			owner.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}
}
