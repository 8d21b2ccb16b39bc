/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. WeChat itself is the host:
 * the stand-in checks the WeChat app through the package manager and hands the request to it as an intent.
 */
package com.tencent.mm.sdk.openapi;

/** A message: its object, title and thumbnail (PNG bytes). */
public class WXMediaMessage {
	public WXImageObject mediaObject;
	public String title;
	public byte[] thumbData;
}
