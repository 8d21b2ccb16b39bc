/*
 * Keeps one tutorial flag, defaulting to false, in the private "ACNE" preferences file. Its key
 * matches the one in TemplateListPrefs, but the files differ, so the two flags are independent.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialPrefs {
    private final String prefsName = "ACNE";
    private final String tutorialKey = "tutorial";
    private final boolean defaultTutorial = false;
    private SharedPreferences prefs;

    public TutorialPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setTutorial(boolean isTutorial) {
        prefs.edit().putBoolean(tutorialKey, isTutorial).commit();
    }

    public boolean isTutorial() {
        return prefs.getBoolean(tutorialKey, defaultTutorial);
    }
}
