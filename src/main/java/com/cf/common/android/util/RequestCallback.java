/*
 * Receives the outcome of an AsyncRequester call on its worker thread: one success method and four
 * failure kinds, each passed the caller's tag and the ResultCallback to forward to.
 */
package com.cf.common.android.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public interface RequestCallback {
	public void onSuccess(HashMap<String, Object> result, Object tag, ResultCallback resultCallback);

	public void onFileNotFound(FileNotFoundException e, Object tag, ResultCallback resultCallback);

	public void onMalformedUrl(MalformedURLException e, Object tag, ResultCallback resultCallback);

	public void onIoError(IOException e, Object tag, ResultCallback resultCallback);

	public void onApiError(ApiException e, Object tag, ResultCallback resultCallback);

}
