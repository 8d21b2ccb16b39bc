package apps.android.pape.activity;

import android.widget.Toast;
import android.widget.ToggleButton;

import apps.android.pape.R;

class SettingErrorToast implements Runnable {

    final SettingResultListener owner;

    SettingErrorToast(SettingResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shown when a push-setting update fails; the toggle goes back to the state that stands.
        ToggleButton toggle = (ToggleButton) owner.activity.findViewById(R.id.toggleButtonPush);
        if (toggle != null)
            toggle.setChecked(owner.activity.pushEnabled);
        Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getString(R.string.push_update_failed), Toast.LENGTH_SHORT).show();
    }
}
