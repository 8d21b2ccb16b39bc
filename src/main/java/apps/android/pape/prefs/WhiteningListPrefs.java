/*
 * Records a libload flag in the private WHITENING_LIST preferences file, read as false until
 * written.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class WhiteningListPrefs {
    private final String prefsName   = "WHITENING_LIST";
    private final String libloadKey  = "libload";
    /**
     * Public false value, used here as the read default and also exposed to callers.
     */
    public final boolean constFalse = false;

    private SharedPreferences prefs;

    public WhiteningListPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setLibload(boolean libload) {
        prefs.edit().putBoolean(libloadKey, libload).commit();
    }

    public boolean isLibload() {
        return prefs.getBoolean(libloadKey, constFalse);
    }
}
