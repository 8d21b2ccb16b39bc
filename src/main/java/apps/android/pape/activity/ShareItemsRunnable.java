/*
 * Lays out the share items built by buildShareItems in rows of up to four. Each row is a
 * horizontal, centred LinearLayout added to the completion_share_items container.
 */
package apps.android.pape.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apps.android.pape.R;

class ShareItemsRunnable implements Runnable {

    final FinishActivity activity;

    ShareItemsRunnable(final FinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipped once the activity is finishing, since the asynchronous load can complete after
        // finish() was called.
        if (!this.activity.isFinishing()) {

            LayoutInflater inflater = LayoutInflater.from(this.activity);
            ViewGroup shareItemContainer = (ViewGroup) this.activity.findViewById(R.id.completion_share_items);
            LinearLayout layout = null;
            for (int i = 0; i < this.activity.shareItems.size(); i++) {
                // A new row starts at items 0, 4, 8 and so on; ten items give rows of 4, 4 and 2.
                if (i % 4 == 0) {
                    layout = new LinearLayout(this.activity);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    shareItemContainer.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                this.activity.addShareItemView(inflater, layout, this.activity.shareItems.get(i));
            }
        }
    }
}
