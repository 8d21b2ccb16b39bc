package com.cf.twitter.android;

import android.os.Bundle;

public interface TwitterListener {
	/** Signed in; the bundle holds "token" and "token_secret". */
	void onSuccess(Bundle token);

	void onError(TwitterError error);

	void onDisplayError(TwitterDisplayError error);

	void onCancel();
}
