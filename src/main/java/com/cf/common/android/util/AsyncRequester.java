/*
 * Runs one AppInfo request per call on a new thread and routes the outcome to a RequestCallback.
 */
package com.cf.common.android.util;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public class AsyncRequester {

	public AsyncRequester() {
	}

	/**
	 * Returns at once; the callback fires later on the new thread.
	 */
	public void execute(final String urlString, final Bundle params, final String method, final String sign, final String saveDir, final boolean returnBinary, final Object tag,
			final ResultCallback resultCallback, final RequestCallback callback, final CancelFlag settings, final ProgressListener progress) {

		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					HashMap<String, Object> result = AppInfo.request(urlString, method, params, saveDir, returnBinary, sign, settings, progress);
					callback.onSuccess(result, tag, resultCallback);

				} catch (FileNotFoundException e) {
					callback.onFileNotFound(e, tag, resultCallback);
				} catch (MalformedURLException e) {
					callback.onMalformedUrl(e, tag, resultCallback);
				} catch (IOException e) {
					callback.onIoError(e, tag, resultCallback);
				} catch (CancelException e) {
					// a cancelled download is reported as a normal result carrying a marker response
					HashMap<String, Object> result = new HashMap<String, Object>();
					result.put("response", "Linno_Download_Canceled");
					callback.onSuccess(result, tag, resultCallback);
				} catch (Exception e) {
					// Anything else, including an exception thrown from onSuccess itself, is
					// wrapped as an API error.
					callback.onApiError(new ApiException(e.getMessage()), tag, resultCallback);
				}

			}
		});

		thread.start();

	}

}
