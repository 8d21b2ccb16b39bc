/*
 * Reports the end of a Twitter post through the activity's handler. It hides the overlay, then
 * picks a toast from the shared postSucceeded flag and the twitterErrorCode that TwitterPostTask
 * set.
 */
package apps.android.pape.activity;

import android.view.View;
import android.widget.Toast;

import apps.android.pape.R;

class TwitterPostDoneRunnable implements Runnable {

    final TwitterPostTask parent;

    TwitterPostDoneRunnable(TwitterPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.findViewById(R.id.progressing_overlay) != null) {
            this.parent.activity.findViewById(R.id.progressing_overlay).setVisibility(View.GONE);
        }
        if (this.parent.activity.postSucceeded) {
            // 1: Twitter
            this.parent.activity.trackShareDetail(1);
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    this.parent.activity.getString(R.string.post_success), Toast.LENGTH_SHORT).show();
        } else if (this.parent.activity.twitterErrorCode == 0) {
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    this.parent.activity.getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
        } else {
            // A nonzero code is appended on its own line in parentheses, so code 5 shows the
            // failure text, a newline, then "(5)", in a long toast.
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    this.parent.activity.getString(R.string.post_failed) + "\n("
                            + this.parent.activity.twitterErrorCode + ")", Toast.LENGTH_LONG).show();
        }
    }
}
