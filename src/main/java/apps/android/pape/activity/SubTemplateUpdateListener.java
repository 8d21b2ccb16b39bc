package apps.android.pape.activity;

import android.content.DialogInterface;

/**
 * Button handler for a dialog: the button index i is never checked, so any button it is attached
 * to calls openMarket through the selection listener's activity.
 */
class SubTemplateUpdateListener implements DialogInterface.OnClickListener {
    final SubTemplateSelectionListener listener;

    SubTemplateUpdateListener(SubTemplateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Opens the market page for this app's own package.
        listener.activity.openMarket(true, listener.activity.getPackageName());
    }
}
