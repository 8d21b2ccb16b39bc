package apps.android.pape.common.model;

import android.content.Context;

import com.cf.common.android.util.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 起動時チェック（appinfo）のレスポンスから値を取り出す.
 * Response: {"status":200, "version":"2.1.0", "oldest_version":"1.0.0", "news_count":2, "review_popup":true, "campaigns":[...]}
 */
public final class ResponseExtractor {

	private ResponseExtractor() {
	}

	private static JSONObject parse(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** The latest version on the store; this app's own version when the response has none. */
	public static String getVersion(String response, Context context) {
		return parse(response).optString("version", AppInfo.getVersionName(context));
	}

	/** The oldest version that still works with the server, or "". */
	public static String getOldestCompatibleVersion(String response) {
		return parse(response).optString("oldest_version", "");
	}

	/** The number of notices, "0" when absent. */
	public static String getNewsCount(String response) {
		return String.valueOf(parse(response).optInt("news_count", 0));
	}

	public static boolean hasReviewPopup(String response) {
		return parse(response).optBoolean("review_popup", false);
	}
}
