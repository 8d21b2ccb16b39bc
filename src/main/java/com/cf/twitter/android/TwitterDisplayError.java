package com.cf.twitter.android;

/**
 * The sign-in page could not be shown.
 */
public class TwitterDisplayError extends Exception {
	public TwitterDisplayError(String message) {
		super(message);
	}
}
