/*
 * Applies the filter at index. It stores index as selectedFilterIndex, posts a list scroll, and
 * gets activeLayer from applyFilter. It then posts the layer display and an analytics runnable,
 * which differs for index 0 and any other index.
 */
package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

class SubFilterApplyTask implements Runnable {
	final SubFilterSelectionListener parent;

	final int index;

	final CatalogItem item;

	SubFilterApplyTask(SubFilterSelectionListener outer,
			int position, CatalogItem catalogItem) {
		parent = outer;
		index = position;
		item = catalogItem;
	}

	@Override
	public void run() {
		// selectedFilterIndex is set before the scroll is posted and before the catalog lookup
		// below, so both act on the new entry.
		parent.activity.selectedFilterIndex = index;
		parent.activity.handler.post(new SubFilterApplyScrollRunnable(this));

		parent.activity.activeLayer = SubActivity.applyFilter(parent.activity,
				parent.activity.filterCatalog.items
						.get(parent.activity.selectedFilterIndex).resId,
				parent.activity.filterCatalog.items
						.get(parent.activity.selectedFilterIndex).methodType,
				parent.activity.handler);

		// フェードアウトを実行
		parent.activity.handler.post(new SubFilterShowLayerRunnable(this));

		// アクセス解析用にフィルタの名称を送信
		if (index != 0)
			parent.activity.handler.post(new SubFilterTrackRunnable(this));

		// 初期設定にした場合
		else
			parent.activity.handler.post(new SubFilterTrackDefaultRunnable(this));

	}
}
