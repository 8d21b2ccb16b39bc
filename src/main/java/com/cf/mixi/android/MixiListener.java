package com.cf.mixi.android;

import android.os.Bundle;

public interface MixiListener {
	/** Signed in; the bundle holds "access_token". */
	void onSuccess(Bundle token);

	void onError(MixiError error);

	void onDisplayError(MixiDisplayError error);

	void onCancel();
}
