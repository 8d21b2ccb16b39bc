package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

public abstract class b<T extends a> {

	LinkedList<c> c;
	T a;
	Bundle b;
	private final l<T> d = new b$1(this);


	// Runs the callback now, or queues it until the delegate has been created.
	private void a(Bundle savedInstanceState, c callback) {
		if (a != null) {
			callback.a(a);
		}
		else
		{
			if (c == null)
				c = new LinkedList<c>();

			c.add(callback);
			if (savedInstanceState != null) {
				if (b == null)
					b = (Bundle)savedInstanceState.clone();
				else {
					b.putAll(savedInstanceState);
				}
			}
			a(d);
		}
	}

	public static void b(FrameLayout frameLayout) {
		final Context context = frameLayout.getContext();
		final int which = com.google.android.gms.common.g.a(context);
		final String errorText = com.google.android.gms.common.g.b(context, which);
		final String resolvableText = com.google.android.gms.common.g.c(context, which);
		final LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		frameLayout.addView(linearLayout);
		TextView textView = new TextView(frameLayout.getContext());
		textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
		textView.setText(errorText);
		linearLayout.addView(textView);
		if (resolvableText != null) {
			Button button = new Button(context);
			button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
			button.setText(resolvableText);
			linearLayout.addView(button);
			button.setOnClickListener(new a$5(context, which));
		}
	}

	public View a(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
		a(bundle, new b$4(this, frameLayout, layoutInflater, container, bundle));
		if (a == null) {
			a(frameLayout);
		}
		return frameLayout;
	}

	public T a() {
		return a;
	}

	public void a(Activity activity, Bundle bundle, Bundle bundle1) {
		a(bundle1, new b$2(this, activity, bundle, bundle1));
	}

	public void a(Bundle savedInstanceState) {
		a(savedInstanceState, new b$3(this, savedInstanceState));
	}

	protected void a(FrameLayout frameLayout) {
		b(frameLayout);
	}

	protected abstract void a(l<T> listener);

	public void b() {
		a(null, new b$5(this));
	}

	public void b(Bundle bundle) {
		if (a != null)
			a.b(bundle);
		else if (b != null)
			bundle.putAll(b);
	}

	public void c() {
		a(null, new b$6(this));
	}

	public void d() {
		if (a != null) 
			a.c();
		else
			a(5);

	}

	public void e() {
		if (a != null) 
			a.d();
		else
			a(4);
	}

	public void f() {
		if (a != null)
			a.e();
		else
			a(2);
	}

	public void g() {
		if (a != null)
			a.f();
		else
			a(1);
	}

	public void h() {
		if (a != null) 
			a.g();
	}

	// Used to clear outstanding fragment events at or above level.
	private void a(int level) {
		while (c != null && !c.isEmpty() && 
				c.getLast().a() >= level)
			c.removeLast();
	}
}
