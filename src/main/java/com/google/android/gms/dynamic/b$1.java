package com.google.android.gms.dynamic;

/** Takes the created delegate and replays the queued lifecycle calls on it, in order. */
final class b$1<T extends a> implements l<T> {
	final b<T> owner;

	b$1(b<T> owner) {
		this.owner = owner;
	}

	@Override
	public void a(T delegate) {
		owner.a = delegate;
		while (owner.c != null && !owner.c.isEmpty()) {
			owner.c.removeFirst().a(delegate);
		}
		owner.b = null;
	}
}
