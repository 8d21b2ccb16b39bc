/*
 * Singleton that holds the app key and secret, the Android context and six values saved in shared
 * preferences, and sends signed requests. Each request URL is a fixed base plus the given URI,
 * signed through AppInfo.sign. It then runs either on the calling thread or through a shared
 * AsyncRequester, whose outcome reaches the ResultCallback via AdSdkCallback. The get...Api
 * factories hand out BaseApi subclasses bound to this instance and its current context, so init or
 * setContext must run before they are used.
 */
package com.cf.common.android.util;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public final class AdSdk {

	/**
	 * Created eagerly, so getInstance always returns this same object.
	 */
	private final static AdSdk instance = new AdSdk();

	private Context context;

	private String appKey = "";
	private String appSecret = "";

	private String requestKey = "";
	private String requestSecret = "";
	private String requestExpdate = "";
	private String accessKey = "";
	private String accessSecret = "";
	private String accessExpdate = "";

	/**
	 * Name of the SharedPreferences file that loadKeys reads.
	 */
	private String prefsName = "linno";

	private String language = "en";
	private boolean enabled = false;
	private int retryCount = 0;

	private AsyncRequester asyncRequester;

	private AdSdk() {

	}

	public static AdSdk getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Stores the credentials and context, then loads saved values from preferences, so context
	 * must be non-null here.
	 */
	public void init(String appKey, String appSecret, Context context) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.context = context;

		loadKeys();
	}

	/**
	 * Each of the six values reads as an empty string when its key is absent, since PrefsStore.get
	 * defaults to that.
	 */
	public void loadKeys() {
		PrefsStore store = new PrefsStore(this.prefsName, this.context);
		this.requestKey = store.get("request_key");
		this.requestSecret = store.get("request_secret");
		this.requestExpdate = store.get("request_expdate");
		this.accessKey = store.get("access_key");
		this.accessSecret = store.get("access_secret");
		this.accessExpdate = store.get("access_expdate");

	}

	/**
	 * Always asynchronous: forwards with forceSync false and drops the return value, which is null
	 * on that path.
	 */
	public void request(String uri, Bundle params, String saveDir, String method, boolean returnBinary, ResultCallback resultCallback, CancelFlag settings, ProgressListener progress) {
		request(uri, params, saveDir, method, returnBinary, false, resultCallback, settings, progress);
	}

	/**
	 * Returns the result map only when forceSync is true; otherwise it returns null and the
	 * outcome arrives later on a background thread. Any exception thrown while signing or running
	 * a synchronous request becomes an ApiException passed to resultCallback, if one is given, and
	 * null is returned.
	 */
	public HashMap<String, Object> request(String uri, Bundle params, String saveDir, String method, boolean returnBinary, boolean forceSync, ResultCallback resultCallback, CancelFlag settings,
			ProgressListener progress) {

		String urlString = "https://platform.apps.example/api" + uri;

		HashMap<String, Object> result = null;

		try {

			String sign = AppInfo.sign(urlString, method, "", "", this.appKey, this.appSecret, "", "", "", "", params, "");

			// synchronous requests return the result; asynchronous ones report it through the callback
			if (forceSync) {
				result = AppInfo.request(urlString, method, params, saveDir, returnBinary, sign);

			} else {

				// Created once and reused; each execute call starts its own thread, so one
				// instance serves overlapping requests.
				if (this.asyncRequester == null) {
					this.asyncRequester = new AsyncRequester();
				}

				this.asyncRequester.execute(urlString, params, method, sign, saveDir, returnBinary, null, resultCallback, new AdSdkCallback(this), settings, progress);
			}

		} catch (Exception e) {
			if (resultCallback != null) {
				resultCallback.onError(new ApiException(e.getMessage()));
			}
		}

		return result;
	}

	/**
	 * Each factory call makes a new API object carrying the context as it is now; a later
	 * setContext does not reach objects already made.
	 */
	public ContactApi getContactApi(ResponseListener listener) {
		ContactApi api = new ContactApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public HelpApi getHelpApi(ResponseListener listener) {
		HelpApi api = new HelpApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public FrameApi getFrameApi(ResponseListener listener) {
		FrameApi api = new FrameApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public FilterApi getFilterApi(ResponseListener listener) {
		FilterApi api = new FilterApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public TemplateApi getTemplateApi(ResponseListener listener) {
		TemplateApi api = new TemplateApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public NewsApi getNewsApi(ResponseListener listener) {
		NewsApi api = new NewsApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public InitialCheckApi getInitialCheckApi(ResponseListener listener) {
		InitialCheckApi api = new InitialCheckApi(this, listener);
		api.setContext(this.context);
		return api;
	}

	public PushApi getPushApi(ResponseListener listener) {
		PushApi api = new PushApi(this, listener);
		api.setContext(this.context);
		return api;
	}

}
