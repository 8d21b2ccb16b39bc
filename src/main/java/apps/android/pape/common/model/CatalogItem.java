package apps.android.pape.common.model;

/**
 * カタログの1項目（フィルター・テンプレート・フレーム共通）. CollectionLoader fills it from the catalog JSON.
 */
public class CatalogItem {
	/** templates and frames: res_id; filters: the thumbnail file path */
	public String resource;
	/** drawable id of the bundled thumbnail, 0 when none */
	public int thumbnailResId;
	public boolean isNew;
	/** the app version (digits of versionName) the item needs */
	public int appVersion;
	/** the item is served for download */
	public boolean isDownloaded;
	/** its frame is served for download */
	public boolean isDownloadedFrame;
	/** its filter is served for download */
	public boolean isDownloadedFilter;
	public String tag;
	/** filters: how the filter is rendered (DrawPictureRenderer type) */
	public int methodType;
	/** filters: the filter's id and file name */
	public String resId;
	/** templates: the filter and frame they combine */
	public String filter;
	public String frame;
	/** the name shown under the thumbnail */
	public String name;
}
