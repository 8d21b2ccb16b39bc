/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which no registry serves. WeChat itself is the host:
 * the stand-in checks the WeChat app through the package manager and hands the request to it as an intent.
 */
package com.tencent.mm.sdk.openapi;

/** A send request: a_3 its transaction, b its message, c its scene (0 chat, 1 Moments). */
public class d {
	public String a_3;
	public WXMediaMessage b;
	public int c;
}
