/*
 * Persists resource-update bookkeeping in the private RESOURCE_UPDATER preferences file: a
 * last-check timestamp, an app code, and, for each of three resource groups (frm, tmp, flt), an
 * integer version and a list string. Each setter commits one key synchronously. Getters return 0
 * or an empty string for keys never written. Each group uses its own keys, so updating one leaves
 * the others untouched.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ResourceUpdaterPrefs {
    private final String prefsName     = "RESOURCE_UPDATER";
    /**
     * Shared default for int and long reads; getTimestamp widens it to 0L.
     */
    private final int    zeroDefault   = 0;
    private final String emptyDefault  = "";
    private final String appcodeKey    = "appcode";
    private final String timestampKey  = "timestamp";
    private final String versionFrmKey = "version_frm";
    private final String versionTmpKey = "version_tmp";
    private final String versionFltKey = "version_flt";
    private final String listFrmKey    = "list_frm";
    private final String listTmpKey    = "list_tmp";
    private final String listFltKey    = "list_flt";

    private SharedPreferences prefs;
    
    public ResourceUpdaterPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    
    /**
     * 最終更新時に保存したタイムスタンプを返します。
     * @return 最終更新時のタイムスタンプ
     */
    public long getTimestamp() {
        return prefs.getLong(timestampKey, zeroDefault);
    }

    /**
     * 最終更新時に保存したアプリケーションコードを返します。
     * @return アプリケーションコード
     */
    public int getAppcode() {
        return prefs.getInt(appcodeKey, zeroDefault);
    }
    
    /**
     * 最新チェック時刻を保存します。
     * @param timestamp 最新チェックした時刻
     */
    public void setTimestamp(long timestamp) {
        // Stored as a long, so the key must always be read with getLong; getInt on it throws
        // ClassCastException.
        prefs.edit().putLong(timestampKey, timestamp).commit();
    }

    /**
     * アプリケーションコードを保存します。
     * @param appcode アプリケーションコード
     */
    public void setAppcode(int appcode) {
        prefs.edit().putInt(appcodeKey, appcode).commit();
    }

    
    /**
     * Each group's version reads 0 until first written.
     */
    public int getVersionFrm() {
        return prefs.getInt(versionFrmKey, zeroDefault);
    }
    public int getVersionTmp() {
        return prefs.getInt(versionTmpKey, zeroDefault);
    }
    public int getVersionFlt() {
        return prefs.getInt(versionFltKey, zeroDefault);
    }
    
    public void setVersionFrm(int versionFrm) {
        prefs.edit().putInt(versionFrmKey, versionFrm).commit();
    }
    public void setVersionTmp(int versionTmp) {
        prefs.edit().putInt(versionTmpKey, versionTmp).commit();
    }
    public void setVersionFlt(int versionFlt) {
        prefs.edit().putInt(versionFltKey, versionFlt).commit();
    }

    
    /**
     * Lists are stored and returned as opaque strings; this class does not parse them.
     */
    public String getListFrm() {
        return prefs.getString(listFrmKey, emptyDefault);
    }
    public String getListTmp() {
        return prefs.getString(listTmpKey, emptyDefault);
    }
    public String getListFlt() {
        return prefs.getString(listFltKey, emptyDefault);
    }
    
    public void setListFrm(String listFrm) {
        prefs.edit().putString(listFrmKey, listFrm).commit();
    }
    public void setListTmp(String listTmp) {
        prefs.edit().putString(listTmpKey, listTmp).commit();
    }
    public void setListFlt(String listFlt) {
        prefs.edit().putString(listFltKey, listFlt).commit();
    }
    
}
