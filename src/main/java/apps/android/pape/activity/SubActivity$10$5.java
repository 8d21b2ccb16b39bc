package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubActivity$10$5 implements Runnable {
	final SubActivity$10 owner;

	SubActivity$10$5(SubActivity$10 outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// フェードアウトの実行
		SubActivity.showLayer(owner.activity, owner.activity.activeLayer);
		// Shows the layer from applyTemplate before fading, and hides the spinner last.
		owner.activity.fadeOutLayer();

		// プログレス表示非表示
		if(owner.activity.findViewById(R.id.progressLayout) != null)
			owner.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}
}
