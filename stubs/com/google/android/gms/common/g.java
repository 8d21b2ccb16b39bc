/*
 * Stand-in for the Google Play Services availability helper (com.google.android.gms.common.g) that the first
 * commit's com.google.android.gms.dynamic.b calls and no registry serves. It checks the Play Services app through
 * the package manager.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class g {
	static final String PACKAGE = "com.google.android.gms";

	private g() {
	}

	/** 0 when Play Services is installed, 1 when it is missing. */
	public static int a(Context context) {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	/** The text that says what is wrong. */
	public static String b(Context context, int code) {
		return code == 0 ? "Google Play services is available." : "This app needs Google Play services, which is not installed.";
	}

	/** The label of the button that resolves it, or null. */
	public static String c(Context context, int code) {
		return code == 0 ? null : "Get Google Play services";
	}

	/** The intent that resolves it: the store page of Play Services. */
	public static Intent a(Context context, int code) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
}
