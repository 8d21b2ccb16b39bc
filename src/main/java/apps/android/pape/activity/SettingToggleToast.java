/*
 * Posted after a successful push-setting update: it sets the push toggle to activity.pushEnabled,
 * then shows the on or off toast.
 */
package apps.android.pape.activity;

import android.widget.Toast;
import android.widget.ToggleButton;

import apps.android.pape.R;

class SettingToggleToast implements Runnable {

    final SettingResultListener owner;

    SettingToggleToast(SettingResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToggleButton toggle = (ToggleButton) owner.activity.findViewById(R.id.toggleButtonPush);
        // The toggle is skipped when the view is not found, but the toast is still shown.
        if (toggle != null)
            toggle.setChecked(owner.activity.pushEnabled);
        // The message is chosen by the new state.
        if (owner.activity.pushEnabled)
            Toast.makeText(owner.activity.getApplicationContext(), R.string.push_on_toast, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(owner.activity.getApplicationContext(), R.string.push_off_toast, Toast.LENGTH_SHORT).show();
    }
}
