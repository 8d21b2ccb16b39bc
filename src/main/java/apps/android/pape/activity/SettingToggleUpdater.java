/*
 * Posted after a push status response; it sets the push toggle to match activity.pushEnabled, with
 * no toast, and skips it when the view is not found.
 */
package apps.android.pape.activity;

import android.widget.ToggleButton;

import apps.android.pape.R;

class SettingToggleUpdater implements Runnable {

    final SettingResultListener owner;

    SettingToggleUpdater(SettingResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToggleButton toggle = (ToggleButton) owner.activity.findViewById(R.id.toggleButtonPush);
        if (toggle != null)
            toggle.setChecked(owner.activity.pushEnabled);
    }
}
