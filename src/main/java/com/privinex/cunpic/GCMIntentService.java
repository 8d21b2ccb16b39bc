/*
 * Turns a push message into a status-bar notification. The "message" extra must read
 * "<integer>,<text>"; the integer picks the title and the activity that DummyActivity will start,
 * and for mode 10 a second message can replace it. Mode, title and text are saved in C2dmPrefs and
 * PlistUpdater is flagged before the notification is built. Optional images named in "expand_img"
 * and "icn_img" are fetched from a fixed host and decide between a big-picture style and a custom
 * RemoteViews layout.
 */
package com.privinex.cunpic;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import apps.android.pape.common.PlistUpdater;
import apps.android.pape.common.model.ImageCache;
import apps.android.pape.prefs.C2dmPrefs;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.AppInfo;

import java.util.Calendar;
import java.util.Locale;

public class GCMIntentService extends IntentService {

	public GCMIntentService() {
		// IntentService uses this string as the name of its worker thread.
		super("GCM_SENDER_ID");
	}

	/**
	 * Fetched once and given the application context on each message.
	 */
	private AdSdk tracker;

	@Override
	protected void onHandleIntent(Intent intent) {

		String msg = intent.getExtras().getString("message");
		C2dmPrefs c2dmPrefs = new C2dmPrefs(getApplicationContext());

		Intent dummyIntent = new Intent();

		// Rejects messages with no comma, nothing after it, or a non-integer prefix. Example: "5,"
		// splits to ["5"] because trailing empty strings are dropped, so it is ignored; "1,Hi,
		// there" passes.
		if (msg == null || msg.indexOf(",") < 0
				|| msg.split(",").length <= 1
				|| !isNumeric(msg.split(",")[0])) {
			return;
		}
		int push_mode = Integer.parseInt(msg.split(",")[0]);
		// The limit of 2 keeps commas inside the text: "1,Hi, there" gives "Hi, there".
		String text = msg.split(",", 2)[1];

		if (push_mode == 10) {
			String version_under_s = intent.getExtras().getString("version_under");
			// The current version name with its dots removed is read as an integer, so "1.2.3"
			// becomes 123; when version_under is below it, over_version_message replaces mode and
			// text if its prefix parses.
			if (version_under_s != null
					&& Integer.parseInt(version_under_s) < Integer.parseInt(AppInfo.getVersionName(getApplicationContext()).replace(".", ""))) {
				msg = intent.getExtras().getString("over_version_message");

				if (msg != null && msg.indexOf(",") >= 0
						&& isNumeric(msg.split(",")[0])) {
					push_mode = Integer.parseInt(msg.split(",")[0]);
					text = msg.split(",", 2)[1];
				}
			}
		}
		String title = null;
		switch (push_mode) {
		// Any mode other than 1 and 10 is handled as mode 0.
		default:
		case 0:
			title = getString(R.string.app_name);
			dummyIntent.setClass(getApplicationContext(), DummyActivity.class);
			dummyIntent
					.putExtra("kickclass",
							"apps.android.pape.activity.MainActivity");
			break;
		case 1:
			title = getString(R.string.app_name);
			dummyIntent.setClass(getApplicationContext(), DummyActivity.class);
			dummyIntent
					.putExtra("kickclass",
							"apps.android.pape.activity.SplashActivity");
			break;
		case 10:
			title = getString(R.string.notif_update_title); 
			dummyIntent.setClass(getApplicationContext(), DummyActivity.class);
			dummyIntent
					.putExtra("kickclass",
							"apps.android.pape.activity.MainActivity");
			break;
		}

		if (tracker == null) {
			tracker = AdSdk.getInstance();
		}
		tracker.setContext(getApplicationContext());
		new PlistUpdater(getApplicationContext()).setNeedsUpdate(true);

		// The check flag is what lets DummyActivity honour the kickclass extra.
		c2dmPrefs.setCheck(true);
		c2dmPrefs.setId(push_mode);
		c2dmPrefs.setCategory(title);
		c2dmPrefs.setMessage(text);

		// The same value is the notification id below, so with FLAG_CANCEL_CURRENT each push
		// cancels the previous PendingIntent and replaces the previous notification.
		PendingIntent contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 2130968786, dummyIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		String ticker;

		Builder builder = new Builder(getApplicationContext());
		builder.setContentIntent(contentIntent);

		// From API 11 the full text is the ticker.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			builder.setTicker(text);
		} else {
			// Older devices: cut the ticker, with a shorter limit for these languages
			int length = 50;
			String lang = Locale.getDefault().getLanguage().toLowerCase();
			if ("ja".equals(lang) || "zh".equals(lang) || "ko".equals(lang) || "es".equals(lang)) {
				length = 50;
			} else {
				length = 70;
			}
			// Text shorter than the limit is kept; otherwise the first limit characters plus " .."
			// are used. Example: a 60-character text stays whole with limit 70 but becomes 50
			// characters plus " .." when the language is "ja".
			if (length > text.length()) {
				ticker = text;
			} else {
				ticker = text.substring(0, length) + " ..";
			}
			builder.setTicker(ticker);
		}

		Bitmap expandimg = null;
		// Only from API 16 and only for a present, non-empty extra; if expandimg stays null, the
		// custom layout below is used.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			if(intent.getExtras().containsKey("expand_img") && !TextUtils.isEmpty(intent.getExtras().getString("expand_img"))) {
			
			String img_url = intent.getExtras().getString("expand_img") ;
			
			String img_url_p = "http://static.platform.example/static/notif/android/cun/" + img_url;
			ImageCache imgcache = new ImageCache(getApplicationContext());
			expandimg = imgcache.downloadBitmap(img_url_p);
			}
		}

		Bitmap iconimg = null;
		String img_url = intent.getExtras().getString("icn_img");
		// Skips a missing value as well as the strings "null" and "".
		if (img_url != null && !"null".equals(img_url) && !"".equals(img_url)) {
			String img_url_p = "http://static.platform.example/static/notif/android/cun/" + img_url;
			// The icon is written to one fixed file and read back from it, so each push overwrites
			// the previous icon.
			String noMediaCheckPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/.PushIconCache/";
			ImageCache imgcache = new ImageCache(getApplicationContext());
			boolean isSuccess = imgcache.saveToFile(img_url_p, noMediaCheckPath, "icn_img.png");
			if (isSuccess) {
				iconimg = imgcache.loadBitmap(getApplicationContext(), noMediaCheckPath, "icn_img.png", 100);
			}
			// Records whether an icon bitmap was loaded.
			if(iconimg != null){
				c2dmPrefs.setThumbDownload(true);
			} else {
				c2dmPrefs.setThumbDownload(false);
			}
		}

		if (expandimg == null) {
			RemoteViews contentView = new RemoteViews(getPackageName(),
					R.layout.push_expanded_layout);
			// With a downloaded icon, the app's small icon moves to push_mark; otherwise it fills
			// push_icon.
			if (iconimg != null) {
				contentView.setImageViewBitmap(R.id.push_icon, iconimg);
				contentView.setImageViewResource(R.id.push_mark, R.drawable.ic_stat_noti_cun);
			} else {
				contentView.setImageViewResource(R.id.push_icon,
						R.drawable.ic_stat_noti_cun);
			}
			contentView.setTextViewText(R.id.push_place1, title);

			// Same truncation as the ticker, with limits of 40 and 80.
			int length = 40;
			String lang = Locale.getDefault().getLanguage().toLowerCase();
			if ("ja".equals(lang) || "zh".equals(lang) || "ko".equals(lang) || "es".equals(lang)) {
				length = 40;
			} else {
				length = 80;
			}
			if (length > text.length()) {
				ticker = text;
			} else {
				ticker = text.substring(0, length) + " ..";
			}
			contentView.setTextViewText(R.id.push_place2, ticker);

			// Zero-padded 24-hour hour and minute, e.g. "09:05".
			String time = String.format("%1$TH:%1$TM", Calendar.getInstance());
			contentView.setTextViewText(R.id.push_time, time);

			builder.setContent(contentView);
		} else {
			// The big-picture style carries the title and the full, uncut text, with maximum
			// priority.
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			bigPictureStyle.bigPicture(expandimg);
			bigPictureStyle.setBigContentTitle(title);
			bigPictureStyle.setSummaryText(text);
			builder.setStyle(bigPictureStyle);
			builder.setPriority(NotificationCompat.PRIORITY_MAX);
		}
		builder.setSmallIcon(R.drawable.ic_stat_noti_cun);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setWhen(System.currentTimeMillis());
		// Only the lights default is set; no sound or vibration default.
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		builder.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		manager.notify(2130968786, builder.build());
	}

	/**
	 * True only when str parses as an int; null, or digits beyond the int range, give false.
	 */
	private boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

}
