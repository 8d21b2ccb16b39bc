/*
 * Handles the alarm broadcasts scheduled by NotificationService and shows the day1 or day7 local
 * notification. It first records the release level, dialog message and thumbnail in
 * CollectionListPrefs, so the app can still show them as a dialog even when notifications are
 * paused. It then builds a custom RemoteViews notification whose ticker and body text are
 * shortened by language, and posts it under one fixed id.
 */
package apps.android.pape.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import apps.android.pape.prefs.CollectionListPrefs;
import apps.android.pape.prefs.NotificationPrefs;

import com.privinex.cunpic.DummyActivity;
import apps.android.pape.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(final Context context, final Intent intent) {
    	String type = intent.getStringExtra("com.privinex.cunpic.notification.intent_param_notification_type");
        String title;
        final String message;
        final String thumb;
        
        CollectionListPrefs sharedPrefs = new CollectionListPrefs(context);
        
        // Without a type extra, the current date string such as 20240101 is used instead. It
        // matches neither day1 nor day7, so the receiver returns at the last branch.
        if (type == null)
            type = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
            
        if ("day1".equals(type)) {
            title = context.getString(R.string.android_notification_ticker_day1);
            message = "day1";
            thumb = "thumb_push_day1";
            
            // The release level only moves up: if day7 has already stored 7, a late day1 leaves it
            // at 7.
            if (1 > sharedPrefs.getTimeRelease()) {
            	sharedPrefs.setTimeRelease(1);
            }
            
        } else if ("day7".equals(type)) {
            title = context.getString(R.string.android_notification_ticker_day7);
            message = "day7";
            thumb = "thumb_push_day7";
            if (7 > sharedPrefs.getTimeRelease()) {
            	sharedPrefs.setTimeRelease(7);
            }
            
        } else {
        	// Unknown types return here before any prefs are changed.
        	return;
        }
        
        sharedPrefs.setDialogMessage(message);
        sharedPrefs.setDialogThumb(thumb);

        final NotificationPrefs prefs = new NotificationPrefs(context);
        // Pausing stops only the visible notification; the dialog message and thumbnail stored
        // above are kept.
        if (prefs.isShouldPauseLocalPush(false)) {
            return;
        }

        Intent activityIntent = new Intent(context, DummyActivity.class);
        activityIntent.putExtra("kickclass", "apps.android.pape.activity.SplashActivity");
        // The fixed request code with FLAG_CANCEL_CURRENT cancels any earlier pending intent with
        // that code, so only the newest notification's tap target stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2130968785, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pendingIntent);

        // On API 11 and above the full title is the ticker. Older versions cut it to 70
        // characters, or 50 for Japanese, Chinese, Korean and Spanish; for example, a 60-character
        // Japanese title becomes its first 50 characters plus " ..".
        if (Build.VERSION.SDK_INT >= 11) {
            builder.setTicker(title);
        } else {
            int length = 70;
            String lang = Locale.getDefault().getLanguage().toLowerCase();
            if ("ja".equals(lang)
                    || "zh".equals(lang)
                    || "ko".equals(lang)
                    || "es".equals(lang)) {
                length = 50;
            }

            if (length > title.length()) {
                builder.setTicker(title);
            } else {
                builder.setTicker(title.substring(0, length) + " ..");
            }
        }
        
        RemoteViews remote = new RemoteViews(context.getPackageName(), R.layout.view_notify);
        // The drawable is looked up by the thumb name, so day1 uses thumb_push_day1; a name with
        // no matching drawable yields 0.
        final int imageResourceId = context.getResources().getIdentifier(thumb, "drawable", context.getPackageName());
        remote.setImageViewResource(R.id.notify_thumb, imageResourceId);
        remote.setImageViewResource(R.id.notify_icon, R.drawable.ic_notify);
        remote.setTextViewText(R.id.notify_title, context.getString(R.string.app_name));

        // 本文は言語ごとの文字数で切り詰める
        int length = 80;
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        if ("ja".equals(lang)
                || "zh".equals(lang)
                || "ko".equals(lang)
                || "es".equals(lang)) {
            length = 40;
        }
        // The body limit is 80 characters, or 40 for the same four languages. At or above the
        // limit the text keeps its first limit characters and gains " ..", so a 45-character
        // Japanese title becomes 40 characters plus " ..".
        if (length <= title.length()) {
            title = title.substring(0, length) + " ..";
        }
        remote.setTextViewText(R.id.notify_text, title);
        // Formats the current time as two-digit 24-hour hours and minutes, for example 09:05, for
        // the layout's time field.
        String time = String.format("%1$TH:%1$TM", Calendar.getInstance());
        remote.setTextViewText(R.id.notify_time, time);
        builder.setContent(remote);

        builder.setSmallIcon(context.getResources().getIdentifier(thumb, "drawable", context.getPackageName()));
        builder.setContentTitle(context.getString(R.string.app_name));
        // The content text reuses the title as already shortened for the custom layout.
        builder.setContentText(title);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);

        final NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // Replaces, on the built notification, the thumb-based small icon set on the builder with
        // the app's own notification icon.
        notification.icon = R.drawable.ic_notify;
        // Posting under the same fixed id replaces a notification from an earlier run that is
        // still shown.
        manager.notify(2130968785, notification);
    }

}
