/*
 * Job run off the handler that rebuilds the filter overlay. It recycles the previous filter bitmap
 * and can whiten the template bitmap, or the source bitmap when there is no template. It can then
 * apply the selected catalog filter. It stores the resulting layer number in activity.activeLayer
 * and posts the show step to the handler.
 */
package apps.android.pape.activity;

class SubFilterOverlayTask implements Runnable {
	final SubActivity activity;

	SubFilterOverlayTask(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		// フィルタを適用
		if (activity.filterBitmap != null
				&& !activity.filterBitmap.isRecycled())
			activity.filterBitmap.recycle();

		activity.filterBitmap = null;
		// Layer starts at 1 with a template and 0 without. Whitening success sets it to 2, and any
		// filter index other than 0 replaces it with applyFilter's result. For example, a template
		// with failed whitening and filter index 0 ends at layer 1.
		int layer = 0;
		if (activity.templateBitmap != null)
			layer++;

		// 美白処理を実施
		if (activity.whiteningLevel != 0 || activity.whiteningStep != 0) {
			if (activity.templateBitmap != null)
				activity.filterBitmap = activity.imageProcessor.applyIspFilter(
						activity.templateBitmap, activity.whiteningLevel,
						activity.whiteningStep);
			else
				activity.filterBitmap = activity.imageProcessor.applyIspFilter(
						activity.sourceBitmap, activity.whiteningLevel,
						activity.whiteningStep);

			if (activity.filterBitmap != null) {
				layer = 2;
			} else {
				// システムのGCを呼び出す
				System.gc();

				activity.handler.post(new SubFilterOverlayLowMemoryRunnable(this));
			}
		}

		// フィルタエフェクトを適用
		if (activity.selectedFilterIndex != 0) {
			layer = SubActivity.applyFilter(activity,
					activity.filterCatalog.items
							.get(activity.selectedFilterIndex).resId,
					activity.filterCatalog.items
							.get(activity.selectedFilterIndex).methodType,
					activity.handler);
		}

		// アクティブレイヤ番号設定
		activity.activeLayer = layer;

		// フェードアウト and プログレス表示非表示
		activity.handler.post(new SubFilterOverlayShowRunnable(this));
	}
}
