/*
 * Signals a cancelled download; its message equals the marker string that AsyncRequester puts in
 * the response.
 */
package com.cf.common.android.util;

public class CancelException extends Exception {
	public CancelException() {
		super("Linno_Download_Canceled");
	}
}
