package apps.android.pape.activity;

import android.content.DialogInterface;

/**
 * Cancel counterpart to SubTemplateUpdateListener: both hold the SubTemplateSelectionListener
 * whose activity they act on, and this one reacts only to a dialog being cancelled.
 */
class SubTemplateUpdateCancelListener implements DialogInterface.OnCancelListener {
    final SubTemplateSelectionListener listener;

    SubTemplateUpdateCancelListener(SubTemplateSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Cancelling only closes the dialog. Nothing else changes.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
