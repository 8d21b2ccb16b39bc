package apps.android.pape.settings;

import android.os.Environment;

/**
 * フィルダディレクトリ
 * 
 * 
 */
public class FilterPaths {
	/**
	 * フィルダディレクトリ
	 */
	public static final String filterDirectory = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/" + "DL_filter/";
	/**
	 * サンプルディレクトリ
	 */
	public static final String filterSampleDirectory = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/" + "DL_filterSample/";

}
