/*
 * Stand-in for a Google Play Services type that the first commit's com.google.android.gms.dynamic classes
 * need and that no registry serves (the obfuscated client library). Only the members they call.
 */
package com.google.android.gms.dynamic;

/** Told when the delegate is created. */
public interface l<T extends a> {
	void a(T delegate);
}
