package com.google.android.gms.dynamic;

import android.os.Bundle;

/** The create call. */
final class b$3 implements c {
	final b<?> owner;
	final Bundle savedInstanceState;

	b$3(b<?> owner, Bundle savedInstanceState) {
		this.owner = owner;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void a(a delegate) {
		delegate.a(savedInstanceState);
	}

	@Override
	public int a() {
		return 1;
	}
}
