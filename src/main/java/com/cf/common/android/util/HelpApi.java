/*
 * Requests the help list for the current language as a POST with fixed device and app ids; the
 * listener receives the raw response text.
 */
package com.cf.common.android.util;

public class HelpApi extends BaseApi {

	public HelpApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void fetchHelpList() {
		this.path = "/v1nonblock/help/get/list";
		this.method = "POST";
		this.binary = false;
		this.params.putString("device", "2");
		this.params.putString("app_id", "3");
		this.params.putString("lang_code", AppInfo.langCode(this.context));
		this.tag = "help.get";

		send();
	}

}
