/*
 * Runs through the activity's handler when Facebook reports a failed post: it hides the progress
 * overlay, if the layout has it, and shows the post-failed toast.
 */
package apps.android.pape.activity;

import android.view.View;
import android.widget.Toast;

import apps.android.pape.R;

class FacebookPostErrorRunnable implements Runnable {

    final FacebookPostListener parent;

    FacebookPostErrorRunnable(FacebookPostListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // parent.parent.parent walks from the listener to the post runnable, then the post task,
        // to reach the activity.
        if (this.parent.parent.parent.activity.findViewById(R.id.progressing_overlay) != null) {
            this.parent.parent.parent.activity.findViewById(R.id.progressing_overlay).setVisibility(View.GONE);
        }
        Toast.makeText(this.parent.parent.parent.activity.getApplicationContext(),
                this.parent.parent.parent.activity.getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
    }
}
