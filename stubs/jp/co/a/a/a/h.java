/*
 * Stand-in for the ad-conversion tracker's page beacon (jp.co.a.a.a.h), an SDK that no registry
 * serves. It sends nothing: the page view goes to the Android log.
 */
package jp.co.a.a.a;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class h {
	public h(Activity activity) {
	}

	public void a(String conversionId, Map<String, String> params) {
		Log.i("ConversionTracker", "page " + conversionId);
	}
}
