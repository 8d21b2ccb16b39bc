package apps.android.pape.activity;

import android.widget.Toast;

class SettingErrorToast implements Runnable {

    final SettingResultListener owner;

    SettingErrorToast(SettingResultListener settingresultlistener) {
        owner = settingresultlistener;
    }

    @Override
    public void run() {
        // Shown when a push-setting update fails; the toggle keeps its previous state.
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(0x7f040071), 0).show();
    }
}
