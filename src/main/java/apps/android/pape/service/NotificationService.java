/*
 * Records install and startup times and schedules the day1 and day7 reminder alarms when started
 * by boot, power connection or another action. handleWork always records the first install, then
 * picks a path by action. Boot reschedules unconditionally, power connection schedules only if
 * nothing is scheduled yet, and any other action also records first startup and version changes
 * before forcing a schedule. Alarms fire NotificationReceiver broadcasts, while reminders whose
 * time has already passed are stored in CollectionListPrefs for a dialog instead.
 */
package apps.android.pape.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apps.android.pape.prefs.CollectionListPrefs;
import apps.android.pape.prefs.NotificationPrefs;
import apps.android.pape.receiver.NotificationReceiver;

import java.util.Calendar;

public class NotificationService extends WakefulIntentService {
	
	/**
	 * Index i here matches index i of the alarm times and is also the broadcast request code, so
	 * the two alarms never replace each other.
	 */
	private static final String[] notificationTypes = new String[] {"day1", "day7"};
	
    /**
     * Intent を発行し Service を起動する１つの入り口
     */
    public static void startWithAction(final Context context, final String intentAction) {

        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(intentAction);
        startWork(context, intent);
    }

	@Override
	protected void handleWork(Intent intent) {
		// A null intent or a null action falls through to the last branch and is handled as an
		// ordinary start.
		String action = "";
        if (intent != null) {
            action = intent.getAction();
        }
        
        storeFirstInstall();
        
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
        	scheduleAlarms(true);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            scheduleAlarms(false);
        } else {
            storeFirstStartup();
        	storeVersionChange();
        	scheduleAlarms(true);
        }
    }
    
    /**
     * Stamps the install time and version only once; later calls see a positive time and change
     * nothing.
     */
    private void storeFirstInstall() {

        // first install ?
        NotificationPrefs prefs = new NotificationPrefs(getApplicationContext());
        if (isFirstLaunch(prefs)) {
            prefs.setFirstInstalledDatetime(System.currentTimeMillis());

            String version = getVersionString();
            if (version != null) {
                prefs.setFirstInstalledVersion(version);
            }
        }

    }
    
    private boolean isFirstLaunch(NotificationPrefs prefs) {

        // Any stored time above zero means an install was already recorded; zero or a negative
        // value counts as a first launch.
        return prefs.getFirstInstalledDatetime() > 0 ? false : true;

    }
    
    private String getVersionString() {
    	PackageManager pm = getPackageManager();
        PackageInfo info;
        String version = null;
        try {
            info = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // The version has the form versionCode:versionName, for example 12:1.3.0; it stays
            // null if the package cannot be found.
            version = new StringBuilder().append(info.versionCode).append(":").append(info.versionName)
                    .toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
    
    private void storeFirstStartup() {

        NotificationPrefs prefs = new NotificationPrefs(getApplicationContext());
        if (prefs.getFirsttimeStartupDatetime() <= 0) {
            prefs.setFirsttimeStartupDatetime(System.currentTimeMillis());
        }
    }
    
    private void storeVersionChange() {
        NotificationPrefs prefs = new NotificationPrefs(getApplicationContext());

        String version = getVersionString();

        boolean update = false;
        String pref = prefs.getCurrentVersion();
        // Updates when the stored version differs or the version start time is unset; a null
        // version from getVersionString also counts as different.
        if (!pref.equals(version) || prefs.getCurrentVersionStartupDatetime() <= 0) {
            update = true;
        }

        if (update) {
            prefs.setCurrentVersion(version);
            prefs.setCurrentVersionStartupDatetime(System.currentTimeMillis());
            // A new version resets the startup times and clears the scheduled flag, so day1 and
            // day7 count again from this version's start.
            prefs.setFirsttimeStartupDatetime(System.currentTimeMillis());

            prefs.setScheduled(false);
        }
    }
    
    /**
     * 通知をスケジューリング
     */
    private void scheduleAlarms(boolean force) {

        NotificationPrefs prefs = new NotificationPrefs(getApplicationContext());

        // With force false, as on power connection, a schedule that was already made is left
        // alone.
        if (prefs.isScheduled() && !force) {
            return;
        }

        final long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();

        // day1 と day7 の通知をスケジューリング
        long[] times = new long[] {0, 0};
        long startupTime = prefs.getCurrentVersionStartupDatetime();
        // Without a recorded version start time, the reminders count from now.
        if (0 >= startupTime) {
            cal.setTimeInMillis(System.currentTimeMillis());
        } else {
            cal.setTimeInMillis(startupTime);
        }
        // day1 is exactly one day after the start; day7 adds six more days and is pinned to
        // 12:36:00. For example, a start on the 1st at 20:00 gives day1 on the 2nd at 20:00 and
        // day7 on the 8th at 12:36.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        times[0] = cal.getTimeInMillis();
        
        cal.add(Calendar.DAY_OF_MONTH, 6);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 36);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        times[1] = cal.getTimeInMillis();

        // schedule alarms
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int i = 0, n = times.length; i < n; i++) {
            // A reminder already due gets no alarm. If both the current and the stored release
            // values are below its step (1 or 7), the step, message and thumbnail are saved for
            // the app to show.
            if (times[i] <= now) {
                // 時刻を過ぎた通知はダイアログ表示用に保存
            	CollectionListPrefs sharedPrefs = new CollectionListPrefs(getApplicationContext());
            	if ("day1".equals(notificationTypes[i])) {
        			if (1 > sharedPrefs.getCurrentTimeRelease() && 1 > sharedPrefs.getTimeRelease()) {
        				sharedPrefs.setTimeRelease(1);
        				sharedPrefs.setDialogMessage("day1");
        				sharedPrefs.setDialogThumb("thumb_push_day1");
        			}
        		} else if ("day7".equals(notificationTypes[i])) {
        			if (7 > sharedPrefs.getCurrentTimeRelease() && 7 > sharedPrefs.getTimeRelease()) {
        				sharedPrefs.setTimeRelease(7);
        				sharedPrefs.setDialogMessage("day7");
        				sharedPrefs.setDialogThumb("thumb_push_day7");
        			}
        		}
            } else {
            	CollectionListPrefs sharedPrefs = new CollectionListPrefs(getApplicationContext());
            	// A future reminder whose step the stored release value has already reached gets
            	// no alarm.
            	if ("day1".equals(notificationTypes[i])) {
        			if (1 <= sharedPrefs.getTimeRelease()) {
        				continue;
        			}
        		} else if ("day7".equals(notificationTypes[i])) {
        			if (7 <= sharedPrefs.getTimeRelease()) {
        				continue;
        			}
        		}
                Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);
                intent.setAction("com.privinex.cunpic.notification.notify_action");
                intent.putExtra("com.privinex.cunpic.notification.intent_param_notification_type", notificationTypes[i]);
                // FLAG_ONE_SHOT lets the pending intent fire only once, and RTC_WAKEUP wakes the
                // device at that wall-clock time.
                PendingIntent pintent = PendingIntent.getBroadcast(getApplicationContext(), i, intent,
                		PendingIntent.FLAG_ONE_SHOT);
                am.set(AlarmManager.RTC_WAKEUP, times[i], pintent);
            }
        }
        // The flag is set even when every reminder was skipped or stored, so later unforced calls
        // do nothing.
        prefs.setScheduled(true);
    }

}
