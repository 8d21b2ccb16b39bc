/*
 * Close button of the review dialog: it cancels the dialog without touching the stored count or
 * version, so prompting continues.
 */
package apps.android.pape.activity;

import android.view.View;

class ReviewCancelListener implements View.OnClickListener {

    final FinishActivity activity;

    ReviewCancelListener(FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.reviewDialog != null) {
            this.activity.reviewDialog.cancel();
        }
    }
}
