/*
 * Reports the end of a mixi post through the activity's handler: it hides the overlay, then reads
 * the shared postSucceeded flag that MixiPostTask set.
 */
package apps.android.pape.activity;

import android.view.View;
import android.widget.Toast;

import apps.android.pape.R;

class MixiPostDoneRunnable implements Runnable {

    final MixiPostTask parent;

    MixiPostDoneRunnable(MixiPostTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.findViewById(R.id.progressing_overlay) != null) {
            this.parent.activity.findViewById(R.id.progressing_overlay).setVisibility(View.GONE);
        }
        // On success it also logs the mixi detail share event; a failure gets only the post-failed
        // toast.
        if (this.parent.activity.postSucceeded) {
            // 0: mixi
            this.parent.activity.trackShareDetail(0);
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    this.parent.activity.getString(R.string.post_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.parent.activity.getApplicationContext(),
                    this.parent.activity.getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
