/*
 * Finishes a successful Facebook post: it hides the progress overlay, records the detail share
 * event and shows the post-success toast.
 */
package apps.android.pape.activity;

import android.view.View;
import android.widget.Toast;

import apps.android.pape.R;

class FacebookPostSuccessRunnable implements Runnable {

    final FacebookPostListener parent;

    FacebookPostSuccessRunnable(FacebookPostListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The overlay is null-checked so that a layout without it does not throw here.
        if (this.parent.parent.parent.activity.findViewById(R.id.progressing_overlay) != null) {
            this.parent.parent.parent.activity.findViewById(R.id.progressing_overlay).setVisibility(View.GONE);
        }
        // 2: Facebook
        this.parent.parent.parent.activity.trackShareDetail(2);
        // Facebook's detail event is logged only here, on success; trackShare logs just the
        // general event when the comment dialog opens.
        Toast.makeText(this.parent.parent.parent.activity.getApplicationContext(),
                this.parent.parent.parent.activity.getString(R.string.post_success), Toast.LENGTH_SHORT).show();
    }
}
