/*
 * Receives the mixi login result started by loginMixi. Only success changes state: it sets
 * mixiLoggedIn so that the next tap on the mixi item opens the comment dialog. The error,
 * display-error and cancel callbacks only log and leave the flag as it was.
 */
package apps.android.pape.activity;

import android.os.Bundle;
import android.util.Log;

import com.cf.mixi.android.MixiDisplayError;
import com.cf.mixi.android.MixiError;
import com.cf.mixi.android.MixiListener;

class MixiConnectListener implements MixiListener {

    final FinishActivity activity;

    MixiConnectListener(final FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle response) {
        this.activity.mixiLoggedIn = true;
    }

    @Override
    public void onError(MixiError mixiError) {
        Log.d("mixi connect returned", "error");
    }

    @Override
    public void onDisplayError(MixiDisplayError error) {
        Log.d("mixi connect returned", "display error");
    }

    @Override
    public void onCancel() {
        Log.d("mixi connect returned", "cancel");
    }
}
