/*
 * Sends two startup queries through BaseApi: app information for a named version in the current
 * language, and app data rows for the keys in dlver. Neither path matches a download prefix, so
 * each listener call gets the raw response text.
 */
package com.cf.common.android.util;

public class InitialCheckApi extends BaseApi {
	public InitialCheckApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void fetchAppInfo(String appName, String appVersion) {
		this.path = "/v1nonblock/initialcheck/get/appinfo";
		this.method = "POST";
		this.binary = false;

		this.params.putString("device", "2");
		this.params.putString("app_id", "3");
		this.params.putString("app_name", appName);
		this.params.putString("version", appVersion);
		this.params.putString("lang_code", AppInfo.langCode(this.context));

		this.tag = "nonblockOpen.openInfo";

		send();
	}

	/**
	 * Unlike fetchAppInfo, this sends no language code.
	 */
	public void fetchAppData(String dlver) {
		this.path = "/v1nonblock/appdata/info/row";
		this.method = "POST";
		this.binary = false;

		this.params.putString("device", "2");
		this.params.putString("app_id", "3");
		this.params.putString("info_keys", dlver);

		this.tag = "nonblockOpen.dlverInfo";

		send();
	}
}
