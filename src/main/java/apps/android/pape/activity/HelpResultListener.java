/*
 * Receives the help request's response. On success with tag help.get it parses the JSON payload
 * into activity.items and sends empty message 0 on addViewHandler, which leads the activity to
 * build the views. A parse error goes to errorHandler, and a failed request of any tag goes to
 * contentHandler.
 */
package apps.android.pape.activity;

import org.json.JSONException;
import org.json.JSONObject;

import apps.android.pape.common.model.CampaignParser;
import com.cf.common.android.util.ResponseListener;

public class HelpResultListener implements ResponseListener {

    final HelpActivity activity;

    public HelpResultListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        if (success) {
            if ("help.get".equals(tag))
                try {
                    // items is replaced before the handler is told, so the view builder reads the
                    // new groups.
                    activity.items = CampaignParser.parseHelp(new JSONObject((String) payload));
                    activity.addViewHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.errorHandler.sendEmptyMessage(0);
                }
        } else {
            activity.contentHandler.sendEmptyMessage(0);
        }
    }
}
