/*
 * Stand-in for the ad-conversion tracker's conversion beacon (jp.co.a.a.a.c), an SDK that no registry
 * serves. It sends nothing: the conversion and its parameters go to the Android log.
 */
package jp.co.a.a.a;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class c {
	private final String conversionId;

	public c(Activity activity, String url, String conversionId) {
		this.conversionId = conversionId;
	}

	public void a(String label, Map<String, String> params) {
		Log.i("ConversionTracker", "conversion " + conversionId + " " + params);
	}
}
