/*
 * Holds a campaign JSON string and open/prepare flags in the private EXTERNAL_CAMPAIGN preferences
 * file, through a static handle that each constructor reassigns. Missing values read as an empty
 * string or false.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ExternalCampaignPrefs {
	private static SharedPreferences prefs;

	public ExternalCampaignPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("EXTERNAL_CAMPAIGN", Context.MODE_PRIVATE);
	}

	public void setOpenFlag(boolean openFlag) {
		prefs.edit().putBoolean("openFlag", openFlag).commit();
	}

	public void setJson(String json) {
		prefs.edit().putString("json", json).commit();
	}
	
	public void setPrepareFlag(boolean prepareFlag) {
		prefs.edit().putBoolean("prepareFlag", prepareFlag).commit();
	}

	public String getJson() {
		return prefs.getString("json", "");
	}
	
	public boolean isPrepareFlag() {
		return prefs.getBoolean("prepareFlag", false);
	}
}
