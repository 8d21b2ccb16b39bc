/*
 * Supplies the notice dialog with a fixed message and button background, and picks its WebView
 * page from the app's language code.
 */
package apps.android.pape.dialogfragment;

import android.os.Bundle;

import com.cf.common.android.util.AppInfo;

import apps.android.pape.R;

public class NoSupportedDialogFragment extends NoSuppoDialogFragment {

	public static NoSupportedDialogFragment newInstance() {
		NoSupportedDialogFragment fragment = new NoSupportedDialogFragment();
		// An empty Bundle is attached, so getArguments is non-null, though nothing here reads it.
		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getMessageResId() {
		return R.string.ballonslimited;
	}

	@Override
	public int getImageResId() {
		return R.drawable.dialogstyle_banner_background;
	}

	@Override
	public String getUrl() {
		// 'ja' keeps url empty, and 'en', 'ko', 'zs' and 'zt' each get their own asset file. Any
		// other code falls back to the 'en' file; for example, 'fr' gives no_supported_en.html.
		String manage = AppInfo.getLanguageCode(getActivity()
				.getApplicationContext());
		String url = "";
		if ("ja".equals(manage)) {
			// 日本語の場合は空のまま
		} else if ("en".equals(manage) || "ko".equals(manage)
				|| "zs".equals(manage) || "zt".equals(manage)) {
			url = "file:///android_asset/no_supported_" + manage + ".html";
		} else {
			manage = "en";
			url = "file:///android_asset/no_supported_" + manage + ".html";
		}

		return url;
	}
}
