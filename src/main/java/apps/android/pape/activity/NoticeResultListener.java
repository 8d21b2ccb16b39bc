/*
 * Turns the notices response (tag nonblockNews.get) into activity.notices and signals
 * successHandler; a JSON parse error signals errorHandler instead. A successful response with any
 * other tag changes nothing.
 */
package apps.android.pape.activity;

import org.json.JSONException;
import org.json.JSONObject;

import apps.android.pape.common.model.CampaignParser;
import com.cf.common.android.util.ResponseListener;

public class NoticeResultListener implements ResponseListener {

    final NoticeActivity activity;

    public NoticeResultListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        // A failed request, whatever its tag, sends the error message, so the screen shows the
        // loading alert.
        if (success) {
            if ("nonblockNews.get".equals(tag))
                try {
                    // notices is set before the success message is sent, so the handler reads the
                    // new list.
                    activity.notices = CampaignParser.parseNotices(new JSONObject((String) payload));
                    activity.successHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    activity.errorHandler.sendEmptyMessage(0);
                }
        } else {
            activity.errorHandler.sendEmptyMessage(0);
        }
    }
}
