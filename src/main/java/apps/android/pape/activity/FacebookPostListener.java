/*
 * Bridges the Facebook post callbacks to the activity's handler, so the overlay and toast work in
 * the success or error runnable runs there and not inside the callback.
 */
package apps.android.pape.activity;

import com.facebook.Response;

import com.cf.facebook.PostListener;

class FacebookPostListener implements PostListener {

    final FacebookPostRunnable parent;

    FacebookPostListener(FacebookPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onPostSuccess(Response response) {
        this.parent.parent.activity.handler.post(new FacebookPostSuccessRunnable(this));
    }

    @Override
    public void onPostFailure(Response response) {
        this.parent.parent.activity.handler.post(new FacebookPostErrorRunnable(this));
    }
}
