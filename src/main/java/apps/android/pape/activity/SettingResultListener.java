package apps.android.pape.activity;

import apps.android.pape.common.model.CampaignParser;
import apps.android.pape.prefs.NotificationPrefs;
import com.cf.common.android.util.ResponseListener;

public class SettingResultListener implements ResponseListener {

    final SettingActivity activity;

    public SettingResultListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onResult(boolean flag, String s, Object obj) {
        if (flag) {
            if ("message.getPushStatus".equals(s)) {
                NotificationPrefs notificationprefs = new NotificationPrefs(activity.getApplicationContext());
                // Status "1" means enabled; any other value means disabled.
                if (CampaignParser.parsePushStatus(obj.toString()).equals("1")) {
                    activity.pushEnabled = true;
                    // The push flag is cleared only when saving "enabled" succeeds, and set only
                    // when saving "disabled" fails.
                    if (notificationprefs.savePushEnabled(true))
                        notificationprefs.setShouldPauseLocalPush(false);
                } else {
                    activity.pushEnabled = false;
                    if (!notificationprefs.savePushEnabled(false))
                        notificationprefs.setShouldPauseLocalPush(true);
                }
                // View work is posted to the activity's handler.
                activity.handler.post(new SettingToggleUpdater(this));
            } else if ("message.updatePushSetting".equals(s)) {
                // The response is not read; a successful update is taken to mean the setting
                // flipped.
                activity.pushEnabled = !activity.pushEnabled;
                NotificationPrefs notificationprefs1 = new NotificationPrefs(activity.getApplicationContext());
                if (activity.pushEnabled) {
                    if (notificationprefs1.savePushEnabled(true))
                        notificationprefs1.setShouldPauseLocalPush(false);
                } else if (!notificationprefs1.savePushEnabled(false))
                    notificationprefs1.setShouldPauseLocalPush(true);
                activity.handler.post(new SettingToggleToast(this));
            }
        } else if ("message.updatePushSetting".equals(s))
            activity.handler.post(new SettingErrorToast(this));
    }
}
