/*
 * Keeps the push-notification setting in step with the server. A status response sets
 * activity.pushEnabled from the parsed value and saves it to NotificationPrefs, while an update
 * response inverts the flag and saves the new value. View changes are posted to activity.handler
 * as runnables that read pushEnabled when they run, so the flag is set before each post. A failed
 * update posts SettingErrorToast; a failed status request does nothing.
 */
package apps.android.pape.activity;

import apps.android.pape.common.model.CampaignParser;
import apps.android.pape.prefs.NotificationPrefs;
import com.cf.common.android.util.ResponseListener;

public class SettingResultListener implements ResponseListener {

    final SettingActivity activity;

    public SettingResultListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        if (success) {
            if ("message.getPushStatus".equals(tag)) {
                NotificationPrefs prefs = new NotificationPrefs(activity.getApplicationContext());
                // Only the exact string "1" counts as enabled; anything else, an empty status
                // included, takes the disabled branch.
                if (CampaignParser.parsePushStatus(payload.toString()).equals("1")) {
                    activity.pushEnabled = true;
                    // The push success is cleared only when saving "enabled" succeeds, and set only
                    // when saving "disabled" fails.
                    if (prefs.savePushEnabled(true))
                        prefs.setShouldPauseLocalPush(false);
                } else {
                    activity.pushEnabled = false;
                    if (!prefs.savePushEnabled(false))
                        prefs.setShouldPauseLocalPush(true);
                }
                // View work is posted to the activity'tag handler.
                activity.handler.post(new SettingToggleUpdater(this));
            } else if ("message.updatePushSetting".equals(tag)) {
                // The new state is not read from the payload: the current flag is inverted, so
                // true becomes false and SettingToggleToast then shows the off message.
                activity.pushEnabled = !activity.pushEnabled;
                NotificationPrefs prefs = new NotificationPrefs(activity.getApplicationContext());
                if (activity.pushEnabled) {
                    if (prefs.savePushEnabled(true))
                        prefs.setShouldPauseLocalPush(false);
                } else if (!prefs.savePushEnabled(false))
                    prefs.setShouldPauseLocalPush(true);
                activity.handler.post(new SettingToggleToast(this));
            }
        } else if ("message.updatePushSetting".equals(tag))
            activity.handler.post(new SettingErrorToast(this));
    }
}
