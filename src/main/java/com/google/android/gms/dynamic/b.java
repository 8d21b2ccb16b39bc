/*
 * Defers lifecycle calls to a delegate of type T that may not exist yet. Each public lifecycle
 * method wraps its arguments in a c object that carries a level: InflateCall 0, CreateCall 1,
 * CreateViewCall 2, StartCall 4, ResumeCall 5. a(Bundle, c) runs the call at once when the
 * delegate is set; otherwise it queues the call and asks the subclass, through the abstract
 * a(l<T>), to create the delegate. When the subclass hands the delegate to createdListener, the
 * queue is replayed and the buffered state is dropped. Methods d() to g() forward to the delegate
 * or trim the queue.
 */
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

	/**
	 * Calls waiting for the delegate, oldest first; stays null until the first call is queued.
	 */
	LinkedList<c> pendingCalls;
	/**
	 * Null until createdListener receives the delegate; each lifecycle method checks it to choose
	 * between forwarding and queuing.
	 */
	T delegate;
	/**
	 * State merged from queued calls while the delegate is null; b(Bundle) copies it out, and it
	 * is cleared after the replay.
	 */
	Bundle savedState;
	/**
	 * One listener, handed to the subclass each time a call is queued.
	 */
	private final l<T> createdListener = new DelegateCreatedListener<T>(this);


	// Runs the callback now, or queues it until the delegate has been created.
	private void a(Bundle savedInstanceState, c callback) {
		if (delegate != null) {
			callback.a(delegate);
		}
		else
		{
			if (pendingCalls == null)
				pendingCalls = new LinkedList<c>();

			pendingCalls.add(callback);
			// The first bundle is cloned, so later putAll calls do not write into the caller's
			// bundle; later bundles overwrite matching keys.
			if (savedInstanceState != null) {
				if (savedState == null)
					savedState = (Bundle)savedInstanceState.clone();
				else {
					savedState.putAll(savedInstanceState);
				}
			}
			// If the subclass delivers the delegate synchronously, the queue, including the call
			// just added, is replayed before this returns.
			a(createdListener);
		}
	}

	/**
	 * Builds the fallback: a text line from g.b and, only when g.c returns non-null text, a button
	 * whose click uses the same value from g.a. Layout params of -2 are WRAP_CONTENT.
	 */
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
			button.setOnClickListener(new ResolveClickListener(context, which));
		}
	}

	/**
	 * The frame is returned at once and keeps the fallback until CreateViewCall swaps in the
	 * delegate's view.
	 */
	public View a(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		final FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
		a(bundle, new CreateViewCall(frameLayout, layoutInflater, container, bundle));
		// Still null means the delegate was not created synchronously during the queueing above;
		// otherwise CreateViewCall has already filled the frame.
		if (delegate == null) {
			a(frameLayout);
		}
		return frameLayout;
	}

	public T a() {
		return delegate;
	}

	public void a(Activity activity, Bundle bundle, Bundle bundle1) {
		a(bundle1, new InflateCall(activity, bundle, bundle1));
	}

	public void a(Bundle savedInstanceState) {
		a(savedInstanceState, new CreateCall(savedInstanceState));
	}

	/**
	 * Subclasses can override this to show other fallback content.
	 */
	protected void a(FrameLayout frameLayout) {
		b(frameLayout);
	}

	/**
	 * Subclasses create the delegate and pass it to listener.a; this can be called again for each
	 * call queued before that.
	 */
	protected abstract void a(l<T> listener);

	public void b() {
		a(null, new StartCall());
	}

	/**
	 * Before creation, the buffered state is copied out so it can come back in a later queued
	 * call; with neither delegate nor state, bundle is left unchanged.
	 */
	public void b(Bundle bundle) {
		if (delegate != null)
			delegate.b(bundle);
		else if (savedState != null)
			bundle.putAll(savedState);
	}

	public void c() {
		a(null, new ResumeCall());
	}

	/**
	 * Trim levels: d() uses 5, e() 4, f() 2, g() 1; h() trims nothing.
	 */
	public void d() {
		if (delegate != null) 
			delegate.c();
		else
			a(5);

	}

	public void e() {
		if (delegate != null) 
			delegate.d();
		else
			a(4);
	}

	public void f() {
		if (delegate != null)
			delegate.e();
		else
			a(2);
	}

	public void g() {
		if (delegate != null)
			delegate.f();
		else
			a(1);
	}

	public void h() {
		if (delegate != null) 
			delegate.g();
	}

	// Used to clear outstanding fragment events at or above level.
	private void a(int level) {
		// Pops only from the tail and stops at the first call below level. Example: a queue of
		// levels [0,1,2,4,5] under e() (level 4) loses 5, then 4, and keeps [0,1,2]; a queue
		// [0,4,1] keeps all three because its tail is 1.
		while (pendingCalls != null && !pendingCalls.isEmpty() && 
				pendingCalls.getLast().a() >= level)
			pendingCalls.removeLast();
	}

	/** Takes the created delegate and replays the queued lifecycle calls on it, in order. */
	static final class DelegateCreatedListener<T extends a> implements l<T> {
		final b<T> owner;

		DelegateCreatedListener(b<T> owner) {
			this.owner = owner;
		}

		@Override
		public void a(T delegate) {
			owner.delegate = delegate;
			// removeFirst replays in arrival order; level order is not checked here.
			while (owner.pendingCalls != null && !owner.pendingCalls.isEmpty()) {
				owner.pendingCalls.removeFirst().a(delegate);
			}
			// Cleared because b(Bundle) now forwards to the delegate instead of copying this.
			owner.savedState = null;
		}
	}

	/** The inflate call. */
	static final class InflateCall implements c {
		final Activity activity;
		final Bundle options;
		final Bundle savedInstanceState;

		InflateCall(Activity activity, Bundle options, Bundle savedInstanceState) {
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
			// Level 0 is below every trim level, so a queued InflateCall is never dropped.
			return 0;
		}
	}

	/** The create call. */
	static final class CreateCall implements c {
		final Bundle savedInstanceState;

		CreateCall(Bundle savedInstanceState) {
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

	/** The create-view call: the delegate's view replaces what the frame showed. */
	static final class CreateViewCall implements c {
		final FrameLayout frame;
		final LayoutInflater inflater;
		final ViewGroup container;
		final Bundle savedInstanceState;

		CreateViewCall(FrameLayout frame, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			this.frame = frame;
			this.inflater = inflater;
			this.container = container;
			this.savedInstanceState = savedInstanceState;
		}

		@Override
		public void a(a delegate) {
			// Drops the fallback views before the delegate's view goes in.
			frame.removeAllViews();
			frame.addView(delegate.a(inflater, container, savedInstanceState));
		}

		@Override
		public int a() {
			return 2;
		}
	}

	/** The start call. */
	static final class StartCall implements c {
		@Override
		public void a(a delegate) {
			delegate.a();
		}

		@Override
		public int a() {
			return 4;
		}
	}

	/** The resume call. */
	static final class ResumeCall implements c {
		@Override
		public void a(a delegate) {
			delegate.b();
		}

		@Override
		public int a() {
			return 5;
		}
	}

	/** The button under the error text: starts what resolves the error. */
	static final class ResolveClickListener implements View.OnClickListener {
		final Context context;
		final int errorCode;

		ResolveClickListener(Context context, int errorCode) {
			this.context = context;
			this.errorCode = errorCode;
		}

		@Override
		public void onClick(View view) {
			context.startActivity(com.google.android.gms.common.g.a(context, errorCode));
		}
	}
}
