/*
 * A cancel request one thread sets and a worker polls; volatile makes the write visible across
 * threads.
 */
package com.cf.common.android.util;

public class CancelFlag {
	volatile boolean cancelled = false;

	public final void cancel() {
		this.cancelled = true;
	}

	public final boolean isCancelled() {
		return this.cancelled;
	}

	public final void checkCancelled() throws CancelException {
		if (this.cancelled) {
			// The flag is cleared before throwing, so one cancel throws only once.
			this.cancelled = false;
			throw new CancelException();
		}
	}
}
