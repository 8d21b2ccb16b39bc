/*
 * Handler step that builds a non-cancelable horizontal progress dialog with the filter loading
 * message, keeps it in activity.filterProgressDialog, and shows it.
 */
package apps.android.pape.activity;

import android.app.ProgressDialog;
import android.view.WindowManager;

import apps.android.pape.R;

class SubFilterPrepareDialogRunnable implements Runnable {
	final SubActivity activity;

	SubFilterPrepareDialogRunnable(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.filterProgressDialog = new ProgressDialog(activity);
		activity.filterProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// While indeterminate, the bar animates without measuring progress against the max of 103
		// set next.
		activity.filterProgressDialog.setIndeterminate(true);
		activity.filterProgressDialog.setMax(103);
		activity.filterProgressDialog.setCancelable(false);
        activity.filterProgressDialog.setMessage(activity.getString(R.string.pape_editfilter_loading));
        // BadTokenException from show is swallowed, so the field can still hold a dialog that is
        // not showing.
        try {
        	activity.filterProgressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        	//Ignore WindowManager$BadTokenException: Unable to add window" exception
        }
	}
}
