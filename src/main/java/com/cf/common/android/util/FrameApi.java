/*
 * Fills the inherited BaseApi request fields for the frame endpoints and calls send. downloadFrame
 * asks for one frame as binary data by GET, and fetchCunFrameList asks for the list by POST with
 * device, language and app version.
 */
package com.cf.common.android.util;

public class FrameApi extends BaseApi {
	public FrameApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void downloadFrame(String frameId, String parentDir, CancelFlag settings, ProgressListener progress) {
		this.path = "/v1nonblock/frame/get/app_id/3/device/2/id/" + frameId;
		this.method = "GET";
		this.binary = true;
		// Each frame gets its own folder: parentDir "frames" and frameId "heart" give
		// "frames/heart".
		this.saveDir = parentDir + "/" + frameId;
		this.tag = "nonblockframe.download";
		this.settings = settings;
		this.progress = progress;

		send();
	}

	public void fetchCunFrameList() {
		this.path = "/v1nonblock/frame/info/cunpic/list";
		this.method = "POST";
		this.binary = false;
		this.params.putString("device", "2");
		this.params.putString("lang", AppInfo.langCode(this.context));
		this.params.putString("version", AppInfo.appVersion(this.context));
		this.tag = "nonblockframe.getcunframemanuallist";

		send();
	}
}
