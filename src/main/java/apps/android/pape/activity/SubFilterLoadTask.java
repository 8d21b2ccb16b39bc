/*
 * Prepares filters and loads the filter thumbnail set. It then posts SubFilterListRunnable with
 * the set, or SubFilterListFailedRunnable if preparation fails. The layout field is where
 * filterList is later attached.
 */
package apps.android.pape.activity;

import android.widget.FrameLayout;

import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;

class SubFilterLoadTask implements Runnable {
	final FrameLayout layout;

	final SubActivity activity;

	@Override
	public void run() {
		// フィルタの準備
		boolean prepared = SubActivity.prepareFilters(activity,
				activity.handler);

		// フィルタの準備が終わらない場合はスピナーを消す
		if (!prepared) {
			activity.handler.post(new SubFilterListFailedRunnable(this));
			return;
		}

		// フィルタの情報を取得する
		final ThumbnailSet info = CollectionLoader
				.loadFilterSet(activity.getApplicationContext());
		// info may be null; SubFilterListRunnable skips filling the adapter in that case but still
		// attaches the list.
		activity.handler.post(new SubFilterListRunnable(this, info));
	}

	SubFilterLoadTask(SubActivity outer,
			FrameLayout frameLayout) {
		activity = outer;
		layout = frameLayout;
	}
}
