/*
 * Persists two flags, an id, a category and a message in the private "c2dm" preferences file. Each
 * setter commits synchronously. Each getter falls back to false, 0 or an empty string when its key
 * was never written. The handle is static, so all instances work through whichever handle the
 * latest constructor stored.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class C2dmPrefs {
	private static SharedPreferences prefs;

	public C2dmPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("c2dm", Context.MODE_PRIVATE);
    }

    public void setCheck(boolean check) {
        prefs.edit().putBoolean("check", check).commit();
    }

    public void setThumbDownload(boolean thumbdl) {
        prefs.edit().putBoolean("thumbdl",thumbdl).commit();
    }

    public void setId(int id) {
        prefs.edit().putInt("id",id).commit();
    }

    public void setCategory(String category) {
        prefs.edit().putString("category",category).commit();
    }

    public void setMessage(String message) {
        prefs.edit().putString("message",message).commit();
    }
    
    public boolean isCheck() {
    	return prefs.getBoolean("check",false);
    }
    
    public boolean isThumbDownload() {
    	return prefs.getBoolean("thumbdl",false);
    }
    
    public int getId() {
    	// Returns 0 both before any id is stored and when 0 itself was stored.
    	return prefs.getInt("id",0);
    }

    public String getCategory() {
    	return prefs.getString("category","");
    }

    public String getMessage() {
    	return prefs.getString("message","");
    }
}
