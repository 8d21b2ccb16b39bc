package com.cf.common.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

/**
 * CPI広告を表示するActivityへのコールバック. Given to CpiAdLoader.loadConfig, it shows the ad dialog for the loaded
 * order on the activity (CpiAdDialogTask); a failure ends the activity with RESULT_OK - 1.
 */
public class CpiAdActivityCallback implements CpiAdListener {

	/** The activity that shows the ad, the tracker (logging is on when it is set) and the dialog. */
	public static class AdActivity {
		public final Activity activity;
		public final Object tracker;
		public AlertDialog dialog;

		AdActivity(Activity activity, Object tracker) {
			this.activity = activity;
			this.tracker = tracker;
		}

		/** Whether this device reaches the API level an app needs (none given: any). */
		public boolean checkApiLevel(String apilevel) {
			try {
				return apilevel == null || apilevel.length() == 0 || Build.VERSION.SDK_INT >= Integer.parseInt(apilevel);
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	public final AdActivity adActivity;

	public CpiAdActivityCallback(Activity activity, Object tracker) {
		adActivity = new AdActivity(activity, tracker);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStatus(int statusCode) {
		onFailure();
	}

	@Override
	public void onLoaded(CpiInfo info) {
		adActivity.activity.runOnUiThread(new CpiAdDialogTask(this, info));
	}

	@Override
	public void onFailure() {
		adActivity.activity.setResult(Activity.RESULT_OK - 1);
		adActivity.activity.finish();
	}
}
