/*
 * Handles the open-info response (tag nonblockOpen.openInfo) and stores its parts in preferences:
 * version data, notice count, review-popup flag and the external campaign JSON. It then starts the
 * activity's dataStore task and posts SplashPushRunnable. Failed requests and other tags are
 * ignored. The Handler is created in the constructor, so it binds to the Looper of the thread that
 * builds the listener.
 */
package apps.android.pape.activity;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import apps.android.pape.common.model.CampaignParser;
import apps.android.pape.common.model.ResponseExtractor;
import apps.android.pape.prefs.CheckVersionPrefs;
import apps.android.pape.prefs.ExternalCampaignPrefs;
import apps.android.pape.prefs.ReviewPrefs;

import com.cf.common.android.util.AppInfo;
import com.cf.common.android.util.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashResultListener implements ResponseListener {

    final SplashActivity activity;
    private Handler handler;

    public SplashResultListener(SplashActivity activity) {
        handler = null;
        this.activity = activity;
        handler = new Handler();
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        if (success && "nonblockOpen.openInfo".equals(tag)) {
            CheckVersionPrefs versionPrefs = new CheckVersionPrefs(activity.getApplicationContext());
            // Version checks run only on API level 9 and above; below that the stored version
            // prefs stay as they were.
            if (Build.VERSION.SDK_INT >= 9) {
                String latestVersion = ResponseExtractor.getVersion(payload.toString(), activity.getApplicationContext());
                versionPrefs.setLatestVer(latestVersion);
                String currentVersion = versionPrefs.getCurrentVer(AppInfo.getVersionName(activity.getApplicationContext()));
                boolean updateAvailable;
                // Dots are removed and the digits compared as integers: latest 1.2.4 gives 124 and
                // current 1.2.3 gives 123, so the current version is marked old.
                if (Integer.parseInt(latestVersion.replace(".", "")) > Integer.parseInt(currentVersion.replace(".", "")))
                    updateAvailable = true;
                else
                    updateAvailable = false;
                // Only an update sets the flag, and nothing here clears it, so a stored true stays
                // when the versions match.
                if (updateAvailable)
                    versionPrefs.setCurrentIsOld(true);
                String forceVersion = ResponseExtractor.getOldestCompatibleVersion(payload.toString());
                // An empty or null compatible-version string leaves the stored force version
                // unchanged.
                if (!TextUtils.isEmpty(forceVersion))
                    versionPrefs.setForceVer(forceVersion);
            }
            String newsCount = ResponseExtractor.getNewsCount(payload.toString());
            // A count that is not an integer string makes parseInt throw NumberFormatException
            // before any of the campaign steps run.
            versionPrefs.setNoticeNum(Integer.parseInt(newsCount));
            (new ReviewPrefs(activity.getApplicationContext())).setDoit(ResponseExtractor.hasReviewPopup(payload.toString()));
            try {
                JSONObject json = new JSONObject((String) payload);
                ExternalCampaignPrefs campaignPrefs = new ExternalCampaignPrefs(activity.getApplicationContext());
                campaignPrefs.setOpenFlag(CampaignParser.extractCampaign(json));
                String jsonText;
                if (json != null)
                    jsonText = json.toString();
                else
                    jsonText = "";
                campaignPrefs.setJson(jsonText);
                // dataStore starts only after the campaign prefs are written, with one empty
                // string as its argument.
                activity.dataStore.execute(new String[]{
                    ""
                });
            } catch (JSONException e) {
                // A JSON error skips the campaign prefs and dataStore, but the push refresh below
                // is still posted.
                e.printStackTrace();
            }
            handler.post(new SplashPushRunnable(this));
        }
    }
}
