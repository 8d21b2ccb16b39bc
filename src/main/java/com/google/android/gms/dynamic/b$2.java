package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;

/** The inflate call. */
final class b$2 implements c {
	final b<?> owner;
	final Activity activity;
	final Bundle options;
	final Bundle savedInstanceState;

	b$2(b<?> owner, Activity activity, Bundle options, Bundle savedInstanceState) {
		this.owner = owner;
		this.activity = activity;
		this.options = options;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void a(a delegate) {
		delegate.a(activity, options, savedInstanceState);
	}

	@Override
	public int a() {
		return 0;
	}
}
