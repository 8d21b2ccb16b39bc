package apps.android.pape.common;

import android.content.Context;
import android.content.SharedPreferences;

import apps.android.pape.prefs.ResourceUpdaterPrefs;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.ResponseListener;

/**
 * フレーム・フィルター・テンプレートのカタログ（plist）を更新する.
 * The lists are kept in ResourceUpdaterPrefs, where CollectionLoader prefers them to the bundled ones.
 * A push marks them out of date; otherwise they are refreshed once a day.
 */
public class PlistUpdater implements ResponseListener {

	private static final long INTERVAL_MS = 24L * 60 * 60 * 1000;

	private final Context context;
	private final SharedPreferences prefs;
	private final ResourceUpdaterPrefs lists;

	public PlistUpdater(Context context) {
		this.context = context.getApplicationContext();
		prefs = this.context.getSharedPreferences("PLIST_UPDATER", Context.MODE_PRIVATE);
		lists = new ResourceUpdaterPrefs(this.context);
	}

	public boolean needsUpdate() {
		return prefs.getBoolean("needs_update", false);
	}

	public void setNeedsUpdate(boolean needsUpdate) {
		prefs.edit().putBoolean("needs_update", needsUpdate).commit();
	}

	/** Fetches the three lists when forced or when the last refresh is a day old. */
	public void refresh(boolean force) {
		if (!force && System.currentTimeMillis() - lists.getTimestamp() < INTERVAL_MS) {
			return;
		}
		AdSdk sdk = AdSdk.getInstance();
		sdk.setContext(context);
		sdk.getFrameApi(this).fetchCunFrameList();
		sdk.getFilterApi(this).fetchCunFilterList();
		sdk.getTemplateApi(this).fetchTemplateList();
	}

	@Override
	public void onResult(boolean success, String tag, Object payload) {
		if (!success) {
			return;
		}
		if ("nonblockframe.getcunframemanuallist".equals(tag)) {
			lists.setListFrm(payload.toString());
		} else if ("nonblockfilter.getcunfiltermanuallist".equals(tag)) {
			lists.setListFlt(payload.toString());
		} else if ("nonblocktemplate.getcuntemplatemanuallist".equals(tag)) {
			lists.setListTmp(payload.toString());
		} else {
			return;
		}
		lists.setTimestamp(System.currentTimeMillis());
		setNeedsUpdate(false);
	}
}
