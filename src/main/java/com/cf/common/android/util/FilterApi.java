/*
 * Fills the inherited BaseApi request fields for the filter endpoints and calls send.
 * downloadFilter asks for one filter as binary data by GET, with destDir held as unzipDir.
 * fetchCunFilterList asks for the list by POST with device, language and app version.
 */
package com.cf.common.android.util;

public class FilterApi extends BaseApi {
	public FilterApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void downloadFilter(String filterId, String destDir, CancelFlag settings, ProgressListener progress) {
		this.path = "/v1nonblock/filter/get/app_id/3/device/2/id/" + filterId;
		this.method = "GET";
		this.binary = true;
		this.unzipDir = destDir;
		this.tag = "nonblockfilter.download";
		// The CancelFlag and progress listener are only handed to BaseApi here.
		this.settings = settings;
		this.progress = progress;

		send();

	}

	public void fetchCunFilterList() {
		this.path = "/v1nonblock/filter/info/cunpic/list";
		this.method = "POST";
		this.binary = false;
		this.params.putString("device", "2");
		this.params.putString("lang", AppInfo.langCode(this.context));
		this.params.putString("version", AppInfo.appVersion(this.context));
		this.tag = "nonblockfilter.getcunfiltermanuallist";

		send();

	}

}
