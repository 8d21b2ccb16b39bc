/*
 * Saves collection-list settings in the private COLLECTION_LIST preferences file: two integer
 * time-release values, a dialog message and a dialog thumbnail string. Each setter commits one key
 * synchronously. Each getter returns 0 or an empty string for a missing key. The preferences
 * handle here is an instance field.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * コレクション設定項目を保存するクラス
 */
public class CollectionListPrefs {
    private final String listName = "COLLECTION_LIST";
    private final String timeReleaseKey = "time_release";
    private final String currentTimeReleaseKey = "current_time_release";
    private final String dialogMessageKey = "dialog_message";
    private final String dialogThumbKey = "dialog_thumb";
    
    private final String emptyString = "";
    private final int zeroInt = 0;

    /**
     * Public values exposed for callers; they have no effect on what this class stores.
     */
    public final int constOne              = 1;
    public final int constSeven            = 7;

    private SharedPreferences prefs;
    
    public CollectionListPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(listName, Context.MODE_PRIVATE);
    }
    
    public void setTimeRelease(int timeRelease) {
        prefs.edit().putInt(timeReleaseKey, timeRelease).commit();
    }
    
    /**
     * Kept under a separate key from time_release, so the two values are read and written
     * independently.
     */
    public void setCurrentTimeRelease(int currentTimeRelease) {
        prefs.edit().putInt(currentTimeReleaseKey, currentTimeRelease).commit();
    }

    public void setDialogMessage(String dialogMessage) {
        prefs.edit().putString(dialogMessageKey, dialogMessage).commit();
    }

    public void setDialogThumb(String dialogThumb) {
        prefs.edit().putString(dialogThumbKey, dialogThumb).commit();
    }

    public int getTimeRelease() {
        return prefs.getInt(timeReleaseKey, zeroInt);
    }
    
    public int getCurrentTimeRelease() {
        return prefs.getInt(currentTimeReleaseKey, zeroInt);
    }

    /**
     * An empty string comes back both when no message was stored and when an empty one was.
     */
    public String getDialogMessage() {
        return prefs.getString(dialogMessageKey, emptyString);
    }

    public String getDialogThumb() {
        return prefs.getString(dialogThumbKey, emptyString);
    }

}
