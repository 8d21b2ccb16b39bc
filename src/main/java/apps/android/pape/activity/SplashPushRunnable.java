package apps.android.pape.activity;

import apps.android.pape.common.PlistUpdater;

class SplashPushRunnable implements Runnable {

    final SplashResultListener owner;

    SplashPushRunnable(SplashResultListener splashresultlistener) {
        owner = splashresultlistener;
    }

    @Override
    public void run() {
        // Refreshes the plist, passing whether needsUpdate reports it out of date.
        PlistUpdater plistupdater = new PlistUpdater(owner.activity.getApplicationContext());
        plistupdater.refresh(plistupdater.needsUpdate());
    }
}
