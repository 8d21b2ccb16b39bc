/*
 * Keeps one referrer data string in the private REFERRER preferences file, reading as an empty
 * string until set.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ReferrerPrefs {
    private final String prefsName = "REFERRER";
    private final String dataKey = "data";

    private SharedPreferences prefs;

    public ReferrerPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setData(String data) {
        // apply writes to disk asynchronously, unlike the commit used elsewhere, though getData
        // sees the new value at once from memory.
        prefs.edit().putString(dataKey, data).apply();
    }

    public String getData() {
        return prefs.getString(dataKey, "");
    }
}
