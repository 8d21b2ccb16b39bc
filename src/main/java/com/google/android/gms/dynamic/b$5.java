package com.google.android.gms.dynamic;


/** The start call. */
final class b$5 implements c {
	final b<?> owner;

	b$5(b<?> owner) {
		this.owner = owner;
	}

	@Override
	public void a(a delegate) {
		delegate.a();
	}

	@Override
	public int a() {
		return 4;
	}
}
