/*
 * Static helpers that turn server JSON into UserSettings, EntryGroup and ImageSpec models; the
 * class cannot be instantiated. The campaign methods accept a missing campaigns array. parseHelp
 * and parseNotices need their arrays and throw JSONException when an array or item is absent.
 * Optional text fields fall back to "" through optString.
 */
package apps.android.pape.common.model;

import apps.android.pape.settings.EntryGroup;
import apps.android.pape.settings.ImageSpec;
import apps.android.pape.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバーのJSONを画面用のモデルに変換する.
 * Campaigns: {"campaigns":[{"place":"cunpic_campaign", "image":"a.png", "link":"http://...", "text":"..."}]}
 * Help: {"groups":[{"title":"...", "entries":[{"question":"...", "answer":"...", "link_text":"...", "link":"http://..."}]}]}
 * Notices: {"news":[{"title":"...", "body":"..."}]}
 * Push status: {"push_status":"1"} (1: on)
 */
public final class CampaignParser {

	private CampaignParser() {
	}

	/** Whether the response carries at least one campaign. */
	public static boolean extractCampaign(JSONObject json) {
		JSONArray campaigns = json.optJSONArray("campaigns");
		// An absent key and an empty array both give false.
		return campaigns != null && campaigns.length() > 0;
	}

	/**
	 * The campaigns shown in the given place; an empty place takes them all.
	 * value = image name, code = link, label = text.
	 */
	public static List<UserSettings> toSettingsListFromCampaignInIAB(JSONObject json, String place) throws JSONException {
		List<UserSettings> list = new ArrayList<UserSettings>();
		JSONArray campaigns = json.optJSONArray("campaigns");
		// The null check sits in the loop condition, so a missing campaigns array yields an empty
		// list instead of an exception.
		for (int i = 0; campaigns != null && i < campaigns.length(); i++) {
			JSONObject c = campaigns.getJSONObject(i);
			// place must not be null. An empty place matches every campaign; otherwise the
			// campaign's place field must match exactly. For example, "cunpic_campaign" keeps only
			// items with that place.
			if ("".equals(place) || place.equals(c.optString("place"))) {
				UserSettings s = new UserSettings();
				s.setTag(c.optString("place"));
				// image is the only required field here. One campaign without it throws
				// JSONException, and the whole list is lost.
				s.setValue(c.getString("image"));
				s.setCode(c.optString("link"));
				s.setLabel(c.optString("text"));
				list.add(s);
			}
		}
		return list;
	}

	public static List<EntryGroup> parseHelp(JSONObject json) throws JSONException {
		List<EntryGroup> groups = new ArrayList<EntryGroup>();
		JSONArray array = json.getJSONArray("groups");
		for (int i = 0; i < array.length(); i++) {
			JSONObject g = array.getJSONObject(i);
			EntryGroup group = new EntryGroup();
			group.setTitle(g.optString("title"));
			// A group without an entries array throws instead of giving an empty group.
			JSONArray entries = g.getJSONArray("entries");
			for (int j = 0; j < entries.length(); j++) {
				JSONObject e = entries.getJSONObject(j);
				group.addEntry(e.optString("question"), e.optString("answer"), e.optString("link_text"), e.optString("link"));
			}
			groups.add(group);
		}
		return groups;
	}

	public static List<ImageSpec> parseNotices(JSONObject json) throws JSONException {
		List<ImageSpec> notices = new ArrayList<ImageSpec>();
		JSONArray array = json.getJSONArray("news");
		for (int i = 0; i < array.length(); i++) {
			JSONObject n = array.getJSONObject(i);
			ImageSpec notice = new ImageSpec();
			notice.setLabel(n.optString("title"));
			notice.setCaption(n.optString("body"));
			notices.add(notice);
		}
		return notices;
	}

	/** The push status, or "" when the response has none. */
	public static String parsePushStatus(String response) {
		try {
			// A missing key yields "" through optString, and unparseable text yields "" through
			// the catch. Callers see the same value in both cases.
			return new JSONObject(response).optString("push_status");
		} catch (JSONException e) {
			return "";
		}
	}
}
