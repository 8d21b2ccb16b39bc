/*
 * Checked error type for API failures; the three-argument constructor also keeps a description and
 * a numeric code, and otherwise code stays 0.
 */
package com.cf.common.android.util;

public class ApiException extends Throwable {

	private String description;
	private int code = 0;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, String description, int code) {
		super(message);
		this.description = description;
		this.code = code;
	}

}
