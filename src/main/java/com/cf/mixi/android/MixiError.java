package com.cf.mixi.android;

/**
 * A failed mixi request or sign-in.
 */
public class MixiError extends Exception {
	public MixiError(String message) {
		super(message);
	}
}
