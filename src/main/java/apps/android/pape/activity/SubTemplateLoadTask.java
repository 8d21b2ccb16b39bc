/*
 * Background job that prepares filters, loads the template set and posts SubTemplateListRunnable
 * to build the list. With no target view it also chooses a starting point. When
 * historyStore.isTutorial() is true, it selects the "Natural" template, applies it here and posts
 * SubTemplateStartRunnable to show the resulting layer. Otherwise it locks the template list and
 * posts SubTemplateTutorialRunnable. If filters are not ready, only SubTemplateListFailedRunnable
 * is posted.
 */
package apps.android.pape.activity;

import android.view.View;
import android.widget.FrameLayout;

import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;

class SubTemplateLoadTask implements Runnable {
	final FrameLayout layout;

	final SubActivity activity;

	final View view;

	@Override
	public void run() {
		// フィルタの準備
		boolean prepared = SubActivity.prepareFilters(activity,
				activity.handler);

		// フィルタの準備が終わらない場合はスピナーを消す
		if (!prepared) {
			activity.handler.post(new SubTemplateListFailedRunnable(this));
			return;
		}
		// テンプレートの情報を取得する
		final ThumbnailSet info = CollectionLoader
				.loadTemplateSet(activity.getApplicationContext());
		activity.handler.post(new SubTemplateListRunnable(this, info));
		// A non-null view means the list is only rebuilt; no template is chosen or applied.
		if (view == null) {
			if (activity.historyStore.isTutorial()) {
				// 「Natural」テンプレートを選択
				activity.selectedTemplateIndex = 1;
				// The scan stops at the first item named "Natural"; if none matches, index 1 set
				// above remains, so the catalog needs at least two items.
				for (int i = 0; i < activity.templateCatalog.items.size(); i++) {
					CatalogItem item = activity.templateCatalog.items.get(i);
					if ("Natural".equals(item.name)) {
						activity.selectedTemplateIndex = i;
						break;
					}
				}
				// Selection is posted before applyTemplate runs, so the list highlight can appear
				// before the layer is ready.
				activity.handler.post(new SubTemplateSelectRunnable(this));

				// applyTemplate runs here, and its result is the layer that SubTemplateStartRunnable shows.
				activity.activeLayer = SubActivity.applyTemplate(activity,
						activity.selectedTemplateIndex, activity.handler);

				activity.handler.post(new SubTemplateStartRunnable(this));

			} else {
				// 初回起動時の場合、テンプレートの設定を促す
				activity.templateLocked = true;
				// templateLocked and disabled scrolling are set here; nothing in this task clears
				// them.
				activity.templateList.setScrollEnable(false);
				activity.handler.post(new SubTemplateTutorialRunnable(this));
			}
		}
	}

	SubTemplateLoadTask(SubActivity outer,
			FrameLayout frameLayout, View targetView) {
		activity = outer;
		layout = frameLayout;
		view = targetView;
	}
}
