/*
 * Stand-in for the SmartBeat crash-reporting SDK (com.smrtbeat.SmartBeat), which no registry serves.
 * It reports nothing; it only notes the session and the screens in the Android log.
 */
package com.smrtbeat;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public final class SmartBeat {
	private static final String TAG = "SmartBeat";

	private SmartBeat() {
	}

	public static void initAndStartSession(Application application, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void notifyOnResume(Activity activity) {
		Log.d(TAG, "resume " + activity.getClass().getSimpleName());
	}

	public static void notifyOnPause(Activity activity) {
		Log.d(TAG, "pause " + activity.getClass().getSimpleName());
	}
}
