/*
 * Posted when the photo could not be decoded, so no Facebook request was sent. It hides the
 * progress overlay and calls the activity's showToast rather than showing the post-failed toast.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class FacebookPostFailedRunnable implements Runnable {

    final FacebookPostRunnable parent;

    FacebookPostFailedRunnable(FacebookPostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.findViewById(R.id.progressing_overlay) != null) {
            this.parent.parent.activity.findViewById(R.id.progressing_overlay).setVisibility(View.GONE);
        }
        this.parent.parent.activity.showToast();
    }
}
