/*
 * Reports the result of a contact-form send (tag nonblockContact.send) to the activity's handlers;
 * responses with any other tag are ignored.
 */
package apps.android.pape.activity;

import com.cf.common.android.util.ResponseListener;

public class InquiryResultListener implements ResponseListener {

    final InquiryActivity activity;

    public InquiryResultListener(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        if (success) {
            if ("nonblockContact.send".equals(tag))
                activity.successHandler.sendEmptyMessage(0);
        } else
        if ("nonblockContact.send".equals(tag)) {
            // On failure successHandler still gets a message, with what 1 instead of 0, followed
            // by message 0 on errorHandler.
            activity.successHandler.sendEmptyMessage(1);
            activity.errorHandler.sendEmptyMessage(0);
        }
    }
}
