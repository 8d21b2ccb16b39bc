/*
 * Stand-in for a Google Play Services type that the first commit's com.google.android.gms.dynamic classes
 * need and that no registry serves (the obfuscated client library). Only the members they call.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A lifecycle delegate: the object whose lifecycle calls b queues until it exists. */
public interface a {
	void a(Activity activity, Bundle options, Bundle savedInstanceState);

	void a(Bundle savedInstanceState);

	View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	void a();

	void b();

	void b(Bundle outState);

	void c();

	void d();

	void e();

	void f();

	void g();
}
