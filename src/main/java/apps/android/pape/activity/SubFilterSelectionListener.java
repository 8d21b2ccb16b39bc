/*
 * Handles a tap in the filter list. If a downloaded filter's file is missing from the
 * external-storage DL_filter folder, a download starts with a progress display, but only when none
 * is already running. Any other item is highlighted. If it differs from the current selection,
 * view R.id.progressLayout is shown with a touch blocker and SubFilterApplyTask runs on the
 * executor.
 */
package apps.android.pape.activity;

import android.os.Environment;
import android.view.View;

import java.io.File;

import apps.android.pape.R;
import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;

class SubFilterSelectionListener implements SelectionChangedListener {
	final SubActivity activity;

	SubFilterSelectionListener(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void onItemSelected(View view, final int index,
			ThumbnailType thumbnail, final CatalogItem item) {

		// 選択したアイテムのファイルが存在するかどうかチェック(DLフィルタ)
		File checkFile = new File(Environment.getExternalStorageDirectory().getPath()
			+ "/CUNPIC/.FT/DL_filter/" + item.resId);
			
		// ファイルが存在しない場合、ダウンロード実行
		if (item.isDownloaded && !checkFile.exists()) {
			// 連続実行の抑制
			if (activity.downloading)
				return;
			// This listener never clears the flag, so later taps on missing filters return early
			// until other code resets it.
			activity.downloading = true;

			activity.selectedFilterIndex = index;
			// アイテムのセンタリング
			activity.scrollFilterTo();

			// プログレスバーを表示
			SubActivity.showProgressAt(activity, 10000, 2);

			// フィルタのダウンロード
			activity.downloadCancel = new CancelFlag();
			// Stage 2 goes both to showProgressAt and to the shared download listener; the frame
			// path passes 1 instead.
			activity.downloadListener.setStage(2);
			activity.filterApi.downloadFilter(item.resId, Environment.getExternalStorageDirectory().getPath()
				+ "/CUNPIC/.FT/DL_filter", activity.downloadCancel, activity.downloadListener);
			return;
		}

		int selectedNo = index;

		// 表示モード初期化
		activity.gradationMode = 0;

		// selectItem runs before the check below, so tapping the already selected filter still
		// reaches the adapter but starts no apply task.
		activity.filterAdapter.selectItem(view, index);
		// 連続選択の抑制
		if (activity.selectedFilterIndex == selectedNo || activity.isFinishing())
			return;

		// ジェスチャーを無効化
		activity.findViewById(R.id.progressLayout).setOnTouchListener(
				new SubFilterApplyBlocker(this));
		// プログレス表示
		activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);

		activity.executor.execute(new SubFilterApplyTask(this, selectedNo, item));
	}

	@Override
	public void onMemoryLow() {
		// A low-memory report from the list is handled as a lack of memory.
		activity.handleLowMemory();

	}
}
