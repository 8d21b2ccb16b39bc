package com.cf.mixi.android;

/**
 * The sign-in page could not be shown.
 */
public class MixiDisplayError extends Exception {
	public MixiDisplayError(String message) {
		super(message);
	}
}
