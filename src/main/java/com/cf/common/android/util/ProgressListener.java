/*
 * Callback for download progress, given received and total byte counts.
 */
package com.cf.common.android.util;

public interface ProgressListener {
	void onProgress(int receivedBytes, int totalBytes);
}
