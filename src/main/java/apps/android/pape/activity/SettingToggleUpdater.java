package apps.android.pape.activity;

import android.widget.ToggleButton;

import apps.android.pape.R;

class SettingToggleUpdater implements Runnable {

    final SettingResultListener owner;

    SettingToggleUpdater(SettingResultListener settingresultlistener) {
        owner = settingresultlistener;
    }

    @Override
    public void run() {
        // findViewById returns null when the view is not in the current layout; then nothing is
        // changed.
        ToggleButton togglebutton = (ToggleButton) owner.activity.findViewById(R.id.toggleButtonPush);
        if (togglebutton != null)
            togglebutton.setChecked(owner.activity.pushEnabled);
    }
}
