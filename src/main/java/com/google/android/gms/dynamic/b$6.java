package com.google.android.gms.dynamic;


/** The resume call. */
final class b$6 implements c {
	final b<?> owner;

	b$6(b<?> owner) {
		this.owner = owner;
	}

	@Override
	public void a(a delegate) {
		delegate.b();
	}

	@Override
	public int a() {
		return 5;
	}
}
