package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$9$2 implements DialogInterface.OnCancelListener {
    final SubActivity$9 listener;

    SubActivity$9$2(SubActivity$9 listener) {
        this.listener = listener;
    }

    /**
     * Cancelling only closes the dialog. Nothing else changes.
     */
    @Override
    public void onCancel(DialogInterface dialoginterface) {
    }
}
