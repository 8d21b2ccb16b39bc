/*
 * Stores a tutorial flag and a history string in the private TEMPLATE_LIST preferences file,
 * committing each write synchronously.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class TemplateListPrefs {
    private final String prefsName   = "TEMPLATE_LIST";
    private final String tutorialKey = "tutorial";
    /**
     * History is one string: setHistory replaces it whole, and getHistory returns an empty string
     * before the first write.
     */
    private final String historyKey  = "history";
    private final boolean defaultTutorial = false;
    private final String emptyString = "";

    private SharedPreferences prefs;

    public TemplateListPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setTutorial(boolean isTutorial) {
        prefs.edit().putBoolean(tutorialKey, isTutorial).commit();
    }

    public boolean isTutorial() {
        return prefs.getBoolean(tutorialKey, defaultTutorial);
    }


    public void setHistory(String history) {
        prefs.edit().putString(historyKey, history).commit();
    }

    public String getHistory() {
        return prefs.getString(historyKey, emptyString);
    }
}
