package com.cf.common.android.util;

public interface ResponseListener {
	/**
	 * @param success whether the request succeeded
	 * @param tag the tag of the API call
	 * @param payload the response text, or the error message on failure
	 */
	void onResult(boolean success, String tag, Object payload);
}
