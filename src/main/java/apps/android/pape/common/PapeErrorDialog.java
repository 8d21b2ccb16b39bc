/*
 * Builds an alert dialog that shows the network error text and a positive button.
 */
package apps.android.pape.common;

import android.app.Activity;
import android.app.AlertDialog;

import apps.android.pape.R;

/**
 * エラーダイアログ. type 1: ネットワークに接続されていない.
 */
public class PapeErrorDialog extends AlertDialog {

	public PapeErrorDialog(Activity activity, int type) {
		super(activity);
		setMessage(activity.getString(R.string.error_network));
		// With a null listener, pressing the button only dismisses the dialog.
		setButton(BUTTON_POSITIVE, activity.getString(R.string.positiveButtonAlertLabel), (OnClickListener) null);
	}
}
