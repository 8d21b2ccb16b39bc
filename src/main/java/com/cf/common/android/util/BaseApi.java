/*
 * Base for request builders. A subclass fills path, method, params and tag, then send passes them
 * to AdSdk.request with a BaseApiCallback. That callback reads the same fields when the response
 * arrives and calls reset afterwards. Fields stay in place until that reset, so a second call made
 * before it adds its params into the same Bundle.
 */
package com.cf.common.android.util;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class BaseApi {

	protected Context context;
	protected AdSdk sdk;
	protected ResponseListener listener;

	protected String path;
	protected Bundle params = new Bundle();
	protected String saveDir;
	protected String method;
	protected boolean binary = false;
	protected String unzipDir;
	protected String tag;
	protected ProgressListener progress = null;
	protected CancelFlag settings = null;

	/**
	 * Path prefixes that BaseApiCallback matches to choose how a downloaded response is stored.
	 */
	protected static String decoPath = "/v1/deco/get/";
	protected static String nonblockDecoPath = "/v1nonblock/deco/get/";
	protected static String nonblockFontPath = "/v1nonblock/font/get/";
	protected static String nonblockFramePath = "/v1nonblock/frame/get/";
	protected static String nonblockFilterPath = "/v1nonblock/filter/get/";

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Reports false both when AppInfo.unzip returns false and when it throws.
	 */
	protected boolean unzipAndSave(String zipFilePath, String destDir) {
		boolean res = false;

		try {
			res = AppInfo.unzip(zipFilePath, destDir);

			if (res) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Like unzipAndSave, turns any exception from AppInfo.saveFile into false.
	 */
	protected boolean saveFile(String zipFilePath, String destDir, Map<String, List<String>> headerFields) {
		boolean res = false;
		
		try {
			res = AppInfo.saveFile(zipFilePath, destDir);

			if (res) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Clears the per-request fields and starts a fresh Bundle; tag, listener, progress and
	 * settings are left as they are.
	 */
	protected void reset() {
		path = null;
		params = new Bundle();
		saveDir = null;
		method = null;
		binary = false;
		unzipDir = null;
	}

	/**
	 * Always asynchronous; the listener hears the outcome on a background thread.
	 */
	public void send() {

		sdk.request(path, params, saveDir, method, binary, new BaseApiCallback(this), settings, progress);

	}

}
