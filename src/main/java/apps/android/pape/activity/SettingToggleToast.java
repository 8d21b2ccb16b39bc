package apps.android.pape.activity;

import android.widget.Toast;
import android.widget.ToggleButton;

class SettingToggleToast implements Runnable {

    final SettingResultListener owner;

    SettingToggleToast(SettingResultListener settingresultlistener) {
        owner = settingresultlistener;
    }

    @Override
    public void run() {
        // Syncs the toggle with the flipped state before the toast confirms it.
        ToggleButton togglebutton = (ToggleButton) owner.activity.findViewById(0x7f0a0081);
        if (togglebutton != null)
            togglebutton.setChecked(owner.activity.pushEnabled);
        // The message is chosen by the new state; 0 is Toast.LENGTH_SHORT.
        if (owner.activity.pushEnabled)
            Toast.makeText(owner.activity.getApplicationContext(), 0x7f040097, 0).show();
        else
            Toast.makeText(owner.activity.getApplicationContext(), 0x7f040096, 0).show();
    }
}
