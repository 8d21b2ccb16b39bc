/*
 * Response listener for the main screen whose onResult does nothing, so every result, success or
 * failure, is dropped.
 */
package apps.android.pape.activity;

import com.cf.common.android.util.ResponseListener;

public class MainResultListener implements ResponseListener {

    final MainActivity activity;

    public MainResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
    }
}
