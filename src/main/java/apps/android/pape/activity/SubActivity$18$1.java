package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

/**
 * Executor job that applies the chosen filter; index 0 is the default setting.
 */
class SubActivity$18$1 implements Runnable {
	final SubActivity$18 parent;

	final int index;

	final CatalogItem item;

	SubActivity$18$1(SubActivity$18 outer,
			int position, CatalogItem catalogItem) {
		parent = outer;
		index = position;
		item = catalogItem;
	}

	@Override
	public void run() {
		// Stored first because applyFilter's file name and type are read back through it.
		parent.activity.selectedFilterIndex = index;
		parent.activity.handler.post(new SubActivity$18$1$1(this));

		// The result becomes the layer that the posted fade-out shows.
		parent.activity.activeLayer = SubActivity.applyFilter(parent.activity,
				parent.activity.filterCatalog.items
						.get(parent.activity.selectedFilterIndex).resId,
				parent.activity.filterCatalog.items
						.get(parent.activity.selectedFilterIndex).methodType,
				parent.activity.handler);

		// フェードアウトを実行
		parent.activity.handler.post(new SubActivity$18$1$2(this));

		// アクセス解析用にフィルタの名称を送信
		if (index != 0)
			parent.activity.handler.post(new SubActivity$18$1$3(this));

		// 初期設定にした場合
		else
			parent.activity.handler.post(new SubActivity$18$1$4(this));

	}
}
