/*
 * Covers local reminders, push messages, install-referrer logging and the wake lock of
 * WakefulIntentService. Robolectric only records services that the app starts, so
 * runStartedService takes the next recorded service intent and runs it at once. Alarms are read
 * from the shadow AlarmManager and fired by broadcasting their saved intents. Notifications are
 * looked up in the shadow NotificationManager by id. fireDayOneAlarm and receivePush chain these
 * steps and are static, so they can be called without an instance of this class.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import apps.android.pape.activity.MainActivity;
import apps.android.pape.activity.SplashActivity;
import apps.android.pape.prefs.CollectionListPrefs;
import apps.android.pape.prefs.NotificationPrefs;
import apps.android.pape.receiver.NotificationReceiver;
import apps.android.pape.service.NotificationService;
import apps.android.pape.service.WakefulIntentService;

import com.privinex.cunpic.DummyActivity;
import com.privinex.cunpic.GCMIntentService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReminderPushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	/** Runs the service that the app last started, as the system would. */
	private static void runStartedService() {
		// Taking the intent removes it from the shadow's queue, so a second call sees the
		// following one.
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		// Intents for GCMIntentService run that service; any other intent is run as
		// NotificationService.
		if (started.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
			Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		} else {
			Robolectric.buildIntentService(NotificationService.class, started).create().handleIntent();
		}
	}

	/**
	 * A first start through SplashActivity starts a service, and running that service is expected
	 * to leave the reminder alarms scheduled.
	 */
	private static List<ShadowAlarmManager.ScheduledAlarm> scheduleFromFirstStart() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		runStartedService();
		return Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void firstStartSchedulesDayOneAndDaySeven() {
		long start = System.currentTimeMillis();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = scheduleFromFirstStart();
		assertEquals(2, alarms.size());
		// 86,400,000 ms.
		long day = 24L * 60 * 60 * 1000;
		long first = Math.min(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
		long seventh = Math.max(alarms.get(0).getTriggerAtMs(), alarms.get(1).getTriggerAtMs());
		// Day one must fall within a minute of 24 hours after the test started; the other alarm
		// only has to land between 6 and 8 days out.
		assertTrue(Math.abs(first - start - day) < 60000);
		assertTrue(seventh - start > 6 * day && seventh - start < 8 * day);
	}

	static void fireDayOneAlarm() {
		List<ShadowAlarmManager.ScheduledAlarm> alarms = scheduleFromFirstStart();
		// The alarm list is not assumed to be in order, so the earlier trigger time picks day one.
		ShadowAlarmManager.ScheduledAlarm dayOne = alarms.get(0).getTriggerAtMs() < alarms.get(1).getTriggerAtMs() ? alarms.get(0) : alarms.get(1);
		// Delivers the alarm's saved intent as the system would at trigger time; idling the main
		// looper then runs the receiver.
		RuntimeEnvironment.getApplication().sendBroadcast(Shadows.shadowOf(dayOne.operation).getSavedIntent());
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void dayOneAlarmNotifiesAndKeepsTheDialogMessage() {
		fireDayOneAlarm();
		// Firing the alarm stores its dialog message in CollectionListPrefs as well as posting the
		// notification.
		assertEquals("day1", new CollectionListPrefs(app).getDialogMessage());
		Notification shown = Shadows.shadowOf(notifications).getNotification(2130968785);
		assertNotNull(shown);
		// a tap goes through DummyActivity to the app
		Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(DummyActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void pausedPushPostsNoReminder() {
		// With local push paused, no notification may be posted, but the dialog message is still
		// stored.
		new NotificationPrefs(app).setShouldPauseLocalPush(true);
		fireDayOneAlarm();
		assertNull(Shadows.shadowOf(notifications).getNotification(2130968785));
		assertEquals("day1", new CollectionListPrefs(app).getDialogMessage());
	}

	/** A push message as the push service hands it to the app, and the app's handling of it. */
	static void receivePush(String message, String image) {
		Application app = RuntimeEnvironment.getApplication();
		// The package set as both category and target sends this broadcast only to this app's
		// receiver, which starts the service run just after.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra("message", message).putExtra("expand_img", image));
		ShadowLooper.idleMainLooper();
		runStartedService();
	}

	@Test
	public void pushMessageNotifiesWithItsImageAndItsTapOpensTheKickClass() {
		// Only the text after the first comma becomes the content text; later commas stay in it.
		receivePush("0,New frames are here, take a look", "push_sample.png");
		Notification shown = Shadows.shadowOf(notifications).getNotification(2130968786);
		assertEquals("New frames are here, take a look", Shadows.shadowOf(shown).getContentText().toString());
		// the stand-in's push image as the big picture
		assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));

		Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
		// create() runs DummyActivity's start logic, which is expected to start MainActivity.
		DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, tap).create().get();
		assertEquals(MainActivity.class.getName(), Shadows.shadowOf(dummy).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void installReferrerIsLoggedOnce() {
		// Cleared first, so log lines from earlier in the run are not counted.
		ShadowLog.clear();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test"));
		ShadowLooper.idleMainLooper();
		// Two starts of MainActivity after one referrer broadcast must log the referrer exactly
		// once.
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildActivity(MainActivity.class).setup();
		int logged = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.startsWith("INSTALL_REFFRER") && item.msg.contains("utm_source=test")) {
				logged++;
			}
		}
		assertEquals(1, logged);
	}

	/** A service whose work starts a second one of its kind, as two alarms close together do. */
	public static class OverlappingWork extends WakefulIntentService {
		/**
		 * Static so the test can read it after the service returns; it is set during handleWork,
		 * before the second service is created.
		 */
		static PowerManager.WakeLock held;

		@Override
		protected void handleWork(Intent intent) {
			held = ShadowPowerManager.getLatestWakeLock();
			// Creates a second service of the same class while the first one's work is still
			// running.
			Robolectric.buildService(OverlappingWork.class).create();
		}
	}

	@Test
	public void eachServiceReleasesTheWakeLockItTook() throws Exception {
		OverlappingWork first = Robolectric.buildService(OverlappingWork.class).create().get();
		// onHandleIntent is protected in IntentService, so the test calls it by reflection.
		java.lang.reflect.Method handle = WakefulIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(first, new Intent());
		// The lock seen during the first service's work must be released once its onHandleIntent
		// returns, even though a second service was created in the meantime.
		assertTrue(OverlappingWork.held != null && !OverlappingWork.held.isHeld());
	}
}
