/*
 * Stand-in for a Google Play Services type that the first commit's com.google.android.gms.dynamic classes
 * need and that no registry serves (the obfuscated client library). Only the members they call.
 */
package com.google.android.gms.dynamic;

/** Wraps and unwraps objects. */
public final class k implements h {
	private final Object wrapped;

	private k(Object object) {
		wrapped = object;
	}

	public static h a(Object object) {
		return new k(object);
	}

	public static Object a(h wrapper) {
		return wrapper == null ? null : ((k) wrapper).wrapped;
	}
}
