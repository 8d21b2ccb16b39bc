package apps.android.pape.common.model;

/**
 * @brief サムネイルの種類.
 */
public enum ThumbnailType {
    /**
     * フィルタ
     */
    FILTER_THUMBNAIL,
    /**
     * テンプレート
     */
    TEMPLATE_THUMBNAIL,
    /**
     * フレーム
     */
    FRAME_THUMBNAIL,
}
