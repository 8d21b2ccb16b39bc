/*
 * Stand-in for a Google Play Services type that the first commit's com.google.android.gms.dynamic classes
 * need and that no registry serves (the obfuscated client library). Only the members they call.
 */
package com.google.android.gms.dynamic;

/** A queued lifecycle call: a(delegate) runs it; a() is the lifecycle state it brings the delegate to. */
interface c {
	void a(a delegate);

	int a();
}
