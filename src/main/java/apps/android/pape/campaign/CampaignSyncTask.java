/*
 * Makes sure each campaign image listed in the stored campaign JSON is in the local image cache,
 * off the UI thread. The constructor clears the prepare flag in the prefs, doInBackground parses
 * the JSON and downloads every missing image, and onPostExecute writes the Boolean result back as
 * the flag. The flag therefore reads true only after a run whose JSON parsed.
 */
package apps.android.pape.campaign;

import android.content.Context;
import android.os.AsyncTask;

import apps.android.pape.common.model.CampaignParser;
import apps.android.pape.common.model.ImageCache;
import apps.android.pape.prefs.ExternalCampaignPrefs;
import apps.android.pape.settings.UserSettings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * キャンペーン情報の差分チェックを行うとともに画像DL
 */
public class CampaignSyncTask extends AsyncTask<Object, Object, Boolean> {
	
	private Context context;
	private ExternalCampaignPrefs prefs;
	
	
	public CampaignSyncTask(Context _context) {
		context = _context;
		prefs = new ExternalCampaignPrefs(context);
		// 処理フラグを開始に 
		prefs.setPrepareFlag(false);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return syncCampaigns(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		saveResult(result);
	}
	
	
	/**
	 * バックグラウンド処理
	 * ・タスクに渡された引数を使用して、バックグランド処理を実行する
	 * ・このメソッドには画面に影響ある処理を書いてはいけない
	 */
	protected Boolean syncCampaigns(Object... params) {
		try {
			// If the stored JSON is malformed this throws, and the run returns false without
			// downloading anything.
			JSONObject obj = new JSONObject(prefs.getJson());
			List<UserSettings> list = CampaignParser.toSettingsListFromCampaignInIAB(obj, "");
			ImageCache imageCache = new ImageCache(context);
			for (UserSettings s : list) {
				// The setting's value is both the cache key and the file name appended to the
				// download base URL, so images already cached are skipped.
				if (!imageCache.isCached(s.getValue())) {
					String imgUrl = "http://static.campaign.example/static/excampaign/android/" + s.getValue();
					// Memory and null-pointer failures are caught per image, so a failed download
					// is only logged, the loop moves on, and the run still returns true.
					try {
						imageCache.downloadAndSave(imgUrl, s.getValue(), context);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			// 処理フラグを失敗に 
			return false;
		}
		// 処理フラグを成功に 
		return true;
	}
	
	/**
	 * バックグラウンド処理の結果を保存するメソッド
	 */
	protected void saveResult(Boolean result) {
		prefs.setPrepareFlag(result);
	}

}
