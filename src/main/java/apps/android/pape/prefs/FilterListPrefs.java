/*
 * Saves filter-list settings in the private FILTER_LIST preferences file: the zip version number
 * in use and an extension type, each committed synchronously.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * フィルタ設定項目を保存するクラス
 */
public class FilterListPrefs {
	private final String listName        = "FILTER_LIST";
	private final String useZipVersionKey= "usezip_version";
	/**
	 * getZipVersion reads this key with a default of 9, unlike the 0 default used for the other
	 * keys.
	 */
	private final String zipVersionKey   = "zip_version";
	private final String extensionKey    = "extension";
	
	private final int zeroDefault        = 0;
	private final int nineDefault        = 9;
	
	/**
	 * Public values exposed for callers; they do not affect what this class stores.
	 */
	public final int constZero             = 0;
	public final int constSix              = 6;
	public final int constFive             = 5;
	public final int constOne              = 1;
	public final int constTwo              = 2;
	public final int constFour             = 4;

	private SharedPreferences prefs;
	
	public FilterListPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(listName, Context.MODE_PRIVATE);
	}
	
	public void setUseZipVersion(int versionNo) {
		prefs.edit().putInt(useZipVersionKey, versionNo).commit();
	}
	
	public void setExtension(int extensionType) {
		prefs.edit().putInt(extensionKey, extensionType).commit();
	}
	
	public int getUseZipVersion() {
		return prefs.getInt(useZipVersionKey, zeroDefault);
	}
	
	public int getZipVersion() {
		return prefs.getInt(zipVersionKey, nineDefault);
	}
	
	public int getExtension() {
		return prefs.getInt(extensionKey, zeroDefault);
	}

}
