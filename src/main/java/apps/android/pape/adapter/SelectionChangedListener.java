package apps.android.pape.adapter;

import android.view.View;

import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

/**
 * リストのイベントを処理するリスナである.
 *
 */
public interface SelectionChangedListener {
    /**
     * アイテムが選択された時に実行される.
     * @param selectedView 選択されたView
     * @param index リストの中で選択されたアイテムのindex
     * @param type サムネイルの種類
     * @param item 選択されたアイテムのデータ
     */
    public void onItemSelected(View selectedView, int index, ThumbnailType type, CatalogItem item);

    /**
     * 画像の読み込みでメモリが不足した時に実行される.
     */
    public void onMemoryLow();
}
