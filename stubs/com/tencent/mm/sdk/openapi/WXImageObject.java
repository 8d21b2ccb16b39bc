/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. WeChat itself is the host:
 * the stand-in checks the WeChat app through the package manager and hands the request to it as an intent.
 */
package com.tencent.mm.sdk.openapi;

/** An image to send, by its file path. */
public class WXImageObject {
	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
