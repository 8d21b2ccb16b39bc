/*
 * Adapts RequestCallback to ResultCallback. A success passes the result map through unchanged, and
 * each of the four failure kinds becomes an ApiException carrying only the original message,
 * passed to onError. The tag is ignored.
 */
package com.cf.common.android.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

class AdSdkCallback implements RequestCallback {

	final AdSdk sdk;

	AdSdkCallback(AdSdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onSuccess(HashMap<String, Object> result, Object tag, ResultCallback resultCallback) {
		// Called on the request thread, so onResult runs there too.
		resultCallback.onResult(result);
	}

	@Override
	public void onIoError(IOException e, Object tag, ResultCallback resultCallback) {
		resultCallback.onError(new ApiException(e.getMessage()));
	}

	@Override
	public void onFileNotFound(FileNotFoundException e, Object tag, ResultCallback resultCallback) {
		resultCallback.onError(new ApiException(e.getMessage()));
	}

	@Override
	public void onMalformedUrl(MalformedURLException e, Object tag, ResultCallback resultCallback) {
		resultCallback.onError(new ApiException(e.getMessage()));
	}

	@Override
	public void onApiError(ApiException e, Object tag, ResultCallback resultCallback) {
		resultCallback.onError(new ApiException(e.getMessage()));
	}

}
