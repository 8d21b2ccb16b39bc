/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. WeChat itself is the host:
 * the stand-in checks the WeChat app through the package manager and hands the request to it as an intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** The API: whether WeChat is installed, the API level it supports, and sending a request to it. */
public class b {
	static final String PACKAGE = "com.tencent.mm";

	private final Context context;
	private final String appId;

	b(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** Whether the WeChat app is installed. */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The API level the installed WeChat supports (its version code), 0 when absent. */
	public int b() {
		try {
			return context.getPackageManager().getPackageInfo(PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Hands the request to WeChat; false when WeChat cannot take it. */
	public boolean a(d request) {
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE).setType("image/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("_wxapi_appid", appId);
		intent.putExtra("_wxapi_transaction", request.a_3);
		intent.putExtra("_wxapi_scene", request.c);
		intent.putExtra("_wxobject_title", request.b.title);
		intent.putExtra("_wxobject_thumbdata", request.b.thumbData);
		intent.putExtra("_wximageobject_imagePath", request.b.mediaObject.imagePath);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
