package apps.android.pape.activity;

import com.cf.common.android.util.ResponseListener;

public class InquiryResultListener implements ResponseListener {

    final InquiryActivity activity;

    public InquiryResultListener(InquiryActivity inquiryactivity) {
        activity = inquiryactivity;
    }

    @Override
    public void onResult(boolean flag, String s, Object obj) {
        // Only "nonblockContact.send" is handled; other tags are ignored either way.
        if (flag) {
            if ("nonblockContact.send".equals(s))
                activity.successHandler.sendEmptyMessage(0);
        } else
        if ("nonblockContact.send".equals(s)) {
            // On failure, successHandler gets what=1 and errorHandler is also notified.
            activity.successHandler.sendEmptyMessage(1);
            activity.errorHandler.sendEmptyMessage(0);
        }
    }
}
