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

    public SplashResultListener(SplashActivity splashactivity) {
        handler = null;
        activity = splashactivity;
        // new Handler() binds to the Looper of the constructing thread, so posted runnables run
        // there.
        handler = new Handler();
    }

    @Override
    public void onResult(boolean flag, String s, Object obj) {
        // Only a successful "nonblockOpen.openInfo" is handled; anything else does nothing,
        // including the push refresh.
        if (flag && "nonblockOpen.openInfo".equals(s)) {
            CheckVersionPrefs checkversionprefs = new CheckVersionPrefs(activity.getApplicationContext());
            // The version check runs only on API 9 and above; news count and review popup are
            // stored on every version.
            if (Build.VERSION.SDK_INT >= 9) {
                String s1 = ResponseExtractor.getVersion(obj.toString(), activity.getApplicationContext());
                checkversionprefs.setLatestVer(s1);
                String s2 = checkversionprefs.getCurrentVer(AppInfo.getVersionName(activity.getApplicationContext()));
                boolean flag1;
                // Dots are removed and the digits compared as integers: "2.1.0" becomes 210,
                // "2.0.5" becomes 205, so 210 > 205 means an update is available. Any other
                // non-digit makes parseInt throw.
                if (Integer.parseInt(s1.replace(".", "")) > Integer.parseInt(s2.replace(".", "")))
                    flag1 = true;
                else
                    flag1 = false;
                // Only ever set to true here, never cleared.
                if (flag1)
                    checkversionprefs.setCurrentIsOld(true);
                String s3 = ResponseExtractor.getOldestCompatibleVersion(obj.toString());
                // An empty value leaves the stored oldest compatible version as it was.
                if (!TextUtils.isEmpty(s3))
                    checkversionprefs.setForceVer(s3);
            }
            String s4 = ResponseExtractor.getNewsCount(obj.toString());
            checkversionprefs.setNoticeNum(Integer.parseInt(s4));
            (new ReviewPrefs(activity.getApplicationContext())).setDoit(ResponseExtractor.hasReviewPopup(obj.toString()));
            try {
                // If the response is not a JSON object, campaign storage and dataStore are
                // skipped, but the push refresh below still runs.
                JSONObject jsonobject = new JSONObject((String) obj);
                ExternalCampaignPrefs externalcampaignprefs = new ExternalCampaignPrefs(activity.getApplicationContext());
                externalcampaignprefs.setOpenFlag(CampaignParser.extractCampaign(jsonobject));
                String s5;
                if (jsonobject != null)
                    s5 = jsonobject.toString();
                else
                    s5 = "";
                externalcampaignprefs.setJson(s5);
                activity.dataStore.execute(new String[]{
                    ""
                });
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            handler.post(new SplashPushRunnable(this));
        }
    }
}
