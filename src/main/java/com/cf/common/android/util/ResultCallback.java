/*
 * Final receiver of a request: the result map on success, or an ApiException.
 */
package com.cf.common.android.util;

import java.util.HashMap;

public interface ResultCallback {
	public void onResult(HashMap<String, Object> json);
	public void onError(ApiException e);
}
