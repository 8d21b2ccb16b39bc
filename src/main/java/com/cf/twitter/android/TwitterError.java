package com.cf.twitter.android;

/**
 * A failed Twitter request or sign-in.
 */
public class TwitterError extends Exception {
	public TwitterError(String message) {
		super(message);
	}
}
