/*
 * Requests the manual template list, sending the device, the language under the key lang, and the
 * app version read through AppInfo; once its status passes, the response text goes to the listener
 * unchanged.
 */
package com.cf.common.android.util;

public class TemplateApi extends BaseApi {

	public TemplateApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void fetchTemplateList() {
		this.path = "/v1nonblock/template/info/cun_manuallist";
		this.method = "POST";
		this.binary = false;
		this.params.putString("device", "2");
		this.params.putString("lang", AppInfo.langCode(this.context));
		this.params.putString("version", AppInfo.appVersion(this.context));
		this.tag = "nonblocktemplate.getcuntemplatemanuallist";

		send();
	}

}
