/*
 * Stand-in for a Google Play Services type that the first commit's com.google.android.gms.dynamic classes
 * need and that no registry serves (the obfuscated client library). Only the members they call.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;

/** A fragment seen through wrappers. */
public interface e {
	h a();

	Bundle b();

	int c();

	e d();

	h e();

	boolean f();

	String g();

	e h();

	int i();

	boolean j();

	h k();

	boolean l();

	boolean m();

	boolean n();

	boolean o();

	boolean p();

	boolean q();

	boolean r();

	void a(h wrapper);

	void a(Intent intent);

	void a(Intent intent, int requestCode);

	void a(boolean enabled);

	void b(boolean enabled);

	void c(boolean enabled);

	void d(boolean enabled);

	void b(h wrapper);
}
