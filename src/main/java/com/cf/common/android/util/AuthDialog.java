/*
 * Loads a web page with JavaScript on in a WebView that fills the dialog, and watches its
 * navigation. A link to any URL starting with redirectPrefix is not loaded: the dialog closes and
 * the parsed URL goes to onRedirect. A load error also closes the dialog and reports onPageError.
 * Cancelling the dialog reports onCancel.
 */
package com.cf.common.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sign-in page of a web service in a WebView dialog. The service's redirect to redirectPrefix ends it.
 */
public class AuthDialog extends Dialog {

	public interface Callback {
		void onRedirect(Uri uri);

		void onPageError(String description, int errorCode, String failingUrl);

		void onCancel();
	}

	public AuthDialog(Activity activity, String title, String url, final String redirectPrefix, final Callback callback) {
		super(activity);
		setTitle(title);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A prefix match, so the redirect still matches with a query such as code or error
				// appended. Returning true keeps the WebView from loading it.
				if (url.startsWith(redirectPrefix)) {
					// dismiss, unlike cancel, does not fire the cancel listener, so a redirect
					// never also reports onCancel.
					dismiss();
					callback.onRedirect(Uri.parse(url));
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismiss();
				callback.onPageError(description, errorCode, failingUrl);
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onCancel();
			}
		});
		setContentView(webView);
		// Loading starts only after the client is set, so the first navigation is already watched.
		webView.loadUrl(url);
	}
}
