/*
 * Receives the Twitter login result started by loginTwitter. Success only sets twitterLoggedIn, so
 * the comment dialog appears on the next tap of the Twitter item. The error, display-error and
 * cancel callbacks just log and leave the flag unchanged.
 */
package apps.android.pape.activity;

import android.os.Bundle;
import android.util.Log;

import com.cf.twitter.android.TwitterDisplayError;
import com.cf.twitter.android.TwitterError;
import com.cf.twitter.android.TwitterListener;

class TwitterConnectListener implements TwitterListener {

    final FinishActivity activity;

    TwitterConnectListener(final FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle token) {
        this.activity.twitterLoggedIn = true;
    }

    @Override
    public void onError(TwitterError error) {
        Log.d("twitter connect returned", "error");
    }

    @Override
    public void onDisplayError(TwitterDisplayError error) {
        Log.d("twitter connect returned", "display error");
    }

    @Override
    public void onCancel() {
        Log.d("twitter connect returned", "cancel");
    }
}
