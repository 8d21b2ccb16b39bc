/*
 * Leaves the splash screen: logs the top event with the activity's eventParams, starts
 * MainActivity, then finishes the splash activity so going back does not return to it.
 */
package apps.android.pape.activity;

import android.content.Intent;

import apps.android.pape.settings.EventKeys;

class SplashLaunchRunnable implements Runnable {

    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logEvent(EventKeys.topKey, activity.eventParams);
        Intent intent = new Intent(activity.getApplication(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
