/*
 * Stores one show_company_change flag in the private "campaign" preferences file. It reads as true
 * until something writes false.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CampaignPrefs {
    private static SharedPreferences prefs;
    private final boolean showCompanyChangeDefault = true;

    public CampaignPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("campaign", Context.MODE_PRIVATE);
    }

    public void setShowCompanyChange(boolean showCompanyChange) {
        prefs.edit().putBoolean("show_company_change", showCompanyChange).commit();
    }

    public boolean isShowCompanyChange() {
        return prefs.getBoolean("show_company_change", showCompanyChangeDefault);
    }
}
