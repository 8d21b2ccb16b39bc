package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubActivity$17$2 implements Runnable {
	final SubActivity$17 parent;
	SubActivity$17$2(SubActivity$17 outer) {
		parent = outer;
	}
	@Override
	public void run() {
		// フェードアウト演出の実行
		SubActivity.showLayer(parent.activity, parent.activity.activeLayer);
		// Shows the final activeLayer and fades out, then hides the spinner; it needs the layer
		// number set first.
		parent.activity.fadeOutLayer();

		// プログレス表示を消す
		if(parent.activity.findViewById(R.id.progressLayout) != null)
			parent.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
