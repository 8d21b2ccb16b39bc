/*
 * OK button of the review dialog. markReviewDone opens the store page, logs the event and stores
 * the current version code, which stops further prompts for this version. The dialog is then
 * dismissed.
 */
package apps.android.pape.activity;

import android.content.SharedPreferences;
import android.view.View;

class ReviewOkListener implements View.OnClickListener {

    final FinishActivity activity;
    final SharedPreferences preferences;

    ReviewOkListener(final FinishActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        this.activity.markReviewDone(this.preferences);
        if (this.activity.reviewDialog != null) {
            this.activity.reviewDialog.dismiss();
        }
    }
}
