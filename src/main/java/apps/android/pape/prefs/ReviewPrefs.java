/*
 * Remembers a single doit flag in the private REVIEW preferences file. It reads false until set,
 * and setDoit commits synchronously.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReviewPrefs {
    private final String prefsName = "REVIEW";
    private final String doitKey = "doit";
    private final boolean defaultDoit = false;
    private SharedPreferences prefs;

    public ReviewPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setDoit(boolean doit) {
        prefs.edit().putBoolean(doitKey, doit).commit();
    }

    public boolean isDoit() {
        return prefs.getBoolean(doitKey, defaultDoit);
    }
}
