/*
 * Fills the announcement dialog with company-change strings, a button background and a bundled
 * asset page; newInstance just constructs it with no arguments.
 */
package apps.android.pape.dialogfragment;

import android.os.Bundle;

import apps.android.pape.R;

public class CompanyChangeDialogFragment extends AnnouncementDialogFragment {
	public static CompanyChangeDialogFragment newInstance() {
		CompanyChangeDialogFragment fragment = new CompanyChangeDialogFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getMessageResId() {
		return R.string.comapny_change;
	}

	@Override
	public int getImageResId() {
		return R.drawable.dialogstyle_webview_background;
	}

	@Override
	public String getUrl() {
		// Served from the app's asset folder and loaded by the base class's WebView.
		return "file:///android_asset/company_change.html";
	}

	@Override
	public int getTitleResId() {
		return R.string.company_change_title;
	}

}
