/*
 * Saves the referrer string from an incoming broadcast into ReferrerPrefs.
 */
package apps.android.pape.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apps.android.pape.prefs.ReferrerPrefs;

public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
	    ReferrerPrefs preference = new ReferrerPrefs(context);
	    String referrer = intent.getStringExtra("referrer");

	    // A null or empty referrer is ignored, so a value saved earlier is not overwritten.
	    if (referrer != null && referrer.length() > 0) {
	    	preference.setData(referrer);
	    }
	}

}
