/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which no registry serves.
 * It sends nothing: sessions and events are written to the Android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void onPageView() {
		Log.i(TAG, "page view");
	}

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		logEvent(eventId, parameters);
	}
}
