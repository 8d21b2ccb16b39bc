package apps.android.pape.activity;

import org.json.JSONException;
import org.json.JSONObject;

import apps.android.pape.common.model.CampaignParser;
import com.cf.common.android.util.ResponseListener;

public class NoticeResultListener implements ResponseListener {

    final NoticeActivity activity;

    public NoticeResultListener(NoticeActivity noticeactivity) {
        activity = noticeactivity;
    }

    @Override
    public void onResult(boolean flag, String s, Object obj) {
        // A failed request, whatever its tag, sends the error message, so the screen shows the
        // loading alert.
        if (flag) {
            if ("nonblockNews.get".equals(s))
                try {
                    activity.notices = CampaignParser.parseNotices(new JSONObject((String) obj));
                    activity.successHandler.sendEmptyMessage(0);
                } catch (JSONException jsonexception) {
                    // Bad JSON leaves notices unchanged.
                    activity.errorHandler.sendEmptyMessage(0);
                }
        } else {
            activity.errorHandler.sendEmptyMessage(0);
        }
    }
}
