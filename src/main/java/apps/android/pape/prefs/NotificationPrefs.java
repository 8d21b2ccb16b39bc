/*
 * Tracks local-push state and install/startup milestones in the private "notification" preferences
 * file. The push state is a pause flag and a scheduled flag. The milestones are first install time
 * and version, first startup time, and current version with its startup time. Setters commit
 * synchronously. Time getters return 0 and the version getter an empty string when unset. The
 * handle is static and shared by all instances.
 */
package apps.android.pape.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs {
	private static SharedPreferences prefs;

	public NotificationPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(
				"notification", Context.MODE_PRIVATE);
	}

	public final void setShouldPauseLocalPush(boolean shouldPauseLocalPush) {
		prefs.edit()
			 .putBoolean("should_pause_local_push", shouldPauseLocalPush)
			 .commit();
	}

	/**
	 * The caller's default decides the answer until a value has been stored.
	 */
	public final boolean isShouldPauseLocalPush(boolean def) {
		return prefs.getBoolean("should_pause_local_push", def);
	}

	/**
	 * Stores whether push is on, as the inverse local-push pause flag.
	 * @return whether the value was written
	 */
	public final boolean savePushEnabled(boolean enabled) {
		// Writes the same key as setShouldPauseLocalPush, but inverted. For example,
		// savePushEnabled(true) stores false, after which isShouldPauseLocalPush returns false
		// whatever default is passed. Unlike the other setters, this returns commit's result.
		return prefs.edit().putBoolean("should_pause_local_push", !enabled).commit();
	}

	public final void setScheduled(boolean isScheduled) {
		prefs.edit().putBoolean("is_scheduled", isScheduled).commit();
	}

	/**
	 * Times are millisecond longs; the matching getters return 0 when nothing was stored.
	 */
	public final void setFirstInstalledDatetime(
			long firstInstalledDateTimeMillis) {
		prefs.edit()
				.putLong("first_installed_datetime",
						firstInstalledDateTimeMillis).commit();
	}
	
	public final void setFirstInstalledVersion(
			String firstInstalledVersion) {
		prefs.edit()
				.putString("first_installed_version",
						firstInstalledVersion).commit();
	}

	public final void setFirsttimeStartupDatetime(
			long firsttimeStartupDateTimeMillis) {
		prefs.edit()
				.putLong("firsttime_startup_datetime",
						firsttimeStartupDateTimeMillis).commit();
	}

	public final void setCurrentVersion(String currentVersion) {
		prefs.edit().putString("current_version", currentVersion).commit();
	}

	public final void setCurrentVersionStartupDatetime(
			long currentVersionStartupDateTimeMillis) {
		prefs.edit()
				.putLong("current_version_startup_datetime",
						currentVersionStartupDateTimeMillis).commit();
	}

	public final boolean isScheduled() {
		return prefs.getBoolean("is_scheduled", false);
	}

	public final long getFirstInstalledDatetime() {
		return prefs.getLong("first_installed_datetime", 0);
	}

	public final long getFirsttimeStartupDatetime() {
		return prefs.getLong("firsttime_startup_datetime", 0);
	}

	public final String getCurrentVersion() {
		return prefs.getString("current_version", "");
	}

	public final long getCurrentVersionStartupDatetime() {
		return prefs.getLong("current_version_startup_datetime", 0);
	}
}
