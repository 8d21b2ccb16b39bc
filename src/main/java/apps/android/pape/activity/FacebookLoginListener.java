/*
 * Receives the Facebook login result started by loginFacebook. Success only marks the activity as
 * logged in, so the user taps the Facebook item again to reach the comment dialog.
 */
package apps.android.pape.activity;

import com.facebook.Session;
import com.facebook.SessionState;

import com.cf.facebook.LoginListener;

class FacebookLoginListener implements LoginListener {

    final FinishActivity activity;

    FacebookLoginListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(Session session, SessionState state) {
        this.activity.facebookLoggedIn = true;
        try {
            // Publish permission is requested only when the native Facebook app is installed.
            if (activity.isPackageInstalled("com.facebook.katana")) {
                this.activity.facebookShare.requestPublishPermission(this.activity);
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailure(Session session, SessionState state, Exception exception) {
    }
}
