/*
 * Fetches the news list for the current language with fixed device and app ids; the listener gets
 * the raw response text once its status passes.
 */
package com.cf.common.android.util;

public class NewsApi extends BaseApi {

	public NewsApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void fetchNewsList() {
		this.path = "/v1nonblock/news/get/list";
		this.method = "POST";
		this.binary = false;
		this.params.putString("device", "2");
		this.params.putString("app_id", "3");
		this.params.putString("lang_code", AppInfo.langCode(this.context));
		this.tag = "nonblockNews.get";

		send();
	}

}
