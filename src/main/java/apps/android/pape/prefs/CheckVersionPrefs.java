/*
 * Records version state (current, latest and forced version strings, plus an outdated flag) along
 * with reminder timing values in the private "checkversion" preferences file. Every setter commits
 * synchronously through a static handle that each constructor reassigns.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckVersionPrefs {
	private static SharedPreferences prefs;

	public CheckVersionPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("checkversion", Context.MODE_PRIVATE);
	}

	public void setCurrentVer(String ver) {
		prefs.edit().putString("currentVer", ver).commit();
	}

	/**
	 * The caller supplies the fallback, so a first run can get a chosen version string instead of
	 * a fixed default.
	 */
	public String getCurrentVer(String def) {
		return prefs.getString("currentVer", def);
	}

	public void setLatestVer(String ver) {
		prefs.edit().putString("latestVer", ver).commit();
	}

	public String getLatestVer() {
		return prefs.getString("latestVer", "");
	}

	public void setCurrentIsOld(boolean isOld) {
		prefs.edit().putBoolean("currentIsOld", isOld).commit();
	}

	public boolean isCurrentIsOld() {
		return prefs.getBoolean("currentIsOld", false);
	}

	public void setForceVer(String ver) {
		prefs.edit().putString("forceVer", ver).commit();
	}

	public String getForceVer() {
		return prefs.getString("forceVer", "");
	}

	public void setNoticeNum(int num) {
		prefs.edit().putInt("noticeNum", num).commit();
	}

	public void setNewUserTime(long time) {
		prefs.edit().putLong("newUserTime", time).commit();
	}

	/**
	 * Reads 0 until a time has been stored.
	 */
	public long getNewUserTime() {
		return prefs.getLong("newUserTime", 0);
	}

	public void setReminderFirst(boolean first) {
		prefs.edit().putBoolean("reminderFirst", first).commit();
	}

	/**
	 * When reminderFirst was never written, the answer is derived: true while reminderTime is
	 * still 0, false once any nonzero time has been stored.
	 */
	public boolean isReminderFirst() {
		return prefs.getBoolean("reminderFirst", getReminderTime() == 0);
	}

	public void setReminderTime(long time) {
		prefs.edit().putLong("reminderTime", time).commit();
	}

	public long getReminderTime() {
		return prefs.getLong("reminderTime", 0);
	}

	public void setReminderDay(int day) {
		prefs.edit().putInt("reminderDay", day).commit();
	}

	/**
	 * Defaults to 1, not 0, when unset.
	 */
	public int getReminderDay() {
		return prefs.getInt("reminderDay", 1);
	}
}
