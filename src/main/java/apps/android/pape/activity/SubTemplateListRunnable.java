/*
 * Builds the template panel on the handler after SubTemplateLoadTask fetches the template set. It
 * loads thumbnails into the adapter, resets the tabs to the non-history tab, shows the panel and
 * attaches templateList to the task's layout. It hides progress only when the task has a view;
 * otherwise the tutorial or start runnable hides it later.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;
import apps.android.pape.common.model.ThumbnailSet;

class SubTemplateListRunnable implements Runnable {
	final ThumbnailSet info;
	final SubTemplateLoadTask owner;

	SubTemplateListRunnable(SubTemplateLoadTask outer,
			ThumbnailSet set) {
		owner = outer;
		info = set;
	}

	@Override
	public void run() {

		// A null set or item list leaves the adapter unchanged, but the panel is still shown and
		// the list still attached.
		if (info != null && info.items != null) {
			owner.activity.templateAdapter.load(info);
			owner.activity.scrollTemplateTo();
			owner.activity.templateAdapter
					.setSelectedItemIndex(owner.activity.selectedTemplateIndex);
		}

		// テンプレートタブ初期化
		owner.activity.showingTemplateHistory = false;
		owner.activity.findViewById(R.id.tabTemplate)
				.setSelected(!owner.activity.showingTemplateHistory);
		owner.activity.findViewById(R.id.tabTemplateHistory)
				.setSelected(owner.activity.showingTemplateHistory);

		// テンプレートパネルを表示
		owner.activity.findViewById(R.id.templatePanel).setVisibility(
				View.VISIBLE);
		// addView throws IllegalStateException if templateList already has a parent, so this can
		// run only once per list attachment.
		owner.layout.addView(owner.activity.templateList);

		// プログレス表示非表示
		if (owner.view != null && owner.activity.findViewById(R.id.progressLayout) != null)
			owner.activity.findViewById(R.id.progressLayout).setVisibility(
					View.GONE);
	}
}
