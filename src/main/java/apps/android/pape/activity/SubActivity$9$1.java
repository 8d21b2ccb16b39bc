package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$9$1 implements DialogInterface.OnClickListener {
    final SubActivity$9 listener;

    SubActivity$9$1(SubActivity$9 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Opens the market page for this app's own package.
        listener.activity.openMarket(true, listener.activity.getPackageName());
    }
}
