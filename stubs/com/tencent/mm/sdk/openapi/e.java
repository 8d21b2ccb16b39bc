/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. WeChat itself is the host:
 * the stand-in checks the WeChat app through the package manager and hands the request to it as an intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** The factory of the API object. */
public final class e {
	private e() {
	}

	public static b a(Context context, String appId) {
		return new b(context.getApplicationContext(), appId);
	}
}
