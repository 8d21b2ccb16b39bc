/*
 * Posted by SplashResultListener after an open-info response; builds a PlistUpdater on the
 * application context and calls refresh with whatever needsUpdate returns.
 */
package apps.android.pape.activity;

import apps.android.pape.common.PlistUpdater;

class SplashPushRunnable implements Runnable {

    final SplashResultListener owner;

    SplashPushRunnable(SplashResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlistUpdater updater = new PlistUpdater(owner.activity.getApplicationContext());
        updater.refresh(updater.needsUpdate());
    }
}
