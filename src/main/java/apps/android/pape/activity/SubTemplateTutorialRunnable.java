/*
 * Shows the first-run template prompt after SubTemplateLoadTask locks the template list. It bobs
 * msgTime endlessly and reveals the whitening panel, title, messages and scroll animation area. It
 * then fades the layer out and hides the progress overlay. SubTemplateSelectionListener hides
 * these views again when position 1 is tapped.
 */
package apps.android.pape.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import apps.android.pape.R;

class SubTemplateTutorialRunnable implements Runnable {
	final SubTemplateLoadTask owner;

	SubTemplateTutorialRunnable(SubTemplateLoadTask outer) {
		owner = outer;
	}

	@Override
	public void run() {
		// Moves msgTime 10 pixels down and back over 750 ms per pass; it repeats until another
		// animation replaces it on that view.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 10);
		ta.setDuration(750);
		ta.setRepeatCount(Animation.INFINITE);
		ta.setRepeatMode(Animation.REVERSE);
		owner.activity.findViewById(R.id.msgTime).startAnimation(ta);

		owner.activity.findViewById(R.id.whiteningPanel).setVisibility(
				View.VISIBLE);
		owner.activity.findViewById(R.id.whiteningTitle).setVisibility(
				View.VISIBLE);
		owner.activity.findViewById(R.id.msgNext).setVisibility(View.VISIBLE);
		owner.activity.findViewById(R.id.msgPan).setVisibility(View.VISIBLE);
		owner.activity.findViewById(R.id.msgTime).setVisibility(
				View.VISIBLE);
		owner.activity.findViewById(R.id.scrollAnimationImageArea).setVisibility(View.VISIBLE);

		// フェードアウトの実行
		owner.activity.fadeOutLayer();

		// プログレス表示非表示
		if(owner.activity.findViewById(R.id.progressLayout) != null)
			owner.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}
}
