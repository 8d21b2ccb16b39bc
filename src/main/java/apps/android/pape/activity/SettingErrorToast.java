package apps.android.pape.activity;

import android.widget.Toast;
import android.widget.ToggleButton;

class SettingErrorToast implements Runnable {

    final SettingResultListener owner;

    SettingErrorToast(SettingResultListener settingresultlistener) {
        owner = settingresultlistener;
    }

    @Override
    public void run() {
        // Shown when a push-setting update fails; the toggle goes back to the state that stands.
        ToggleButton togglebutton = (ToggleButton) owner.activity.findViewById(0x7f0a0081);
        if (togglebutton != null)
            togglebutton.setChecked(owner.activity.pushEnabled);
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(0x7f040071), 0).show();
    }
}
