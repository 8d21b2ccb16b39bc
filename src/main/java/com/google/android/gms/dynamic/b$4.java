package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The create-view call: the delegate's view replaces what the frame showed. */
final class b$4 implements c {
	final b<?> owner;
	final FrameLayout frame;
	final LayoutInflater inflater;
	final ViewGroup container;
	final Bundle savedInstanceState;

	b$4(b<?> owner, FrameLayout frame, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.owner = owner;
		this.frame = frame;
		this.inflater = inflater;
		this.container = container;
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void a(a delegate) {
		frame.removeAllViews();
		frame.addView(delegate.a(inflater, container, savedInstanceState));
	}

	@Override
	public int a() {
		return 2;
	}
}
