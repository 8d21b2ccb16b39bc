/*
 * Registers and queries push notification settings for one device. Each method fills the shared
 * BaseApi fields and calls send, so the listener receives the raw response text tagged with the
 * method's tag string. All three send app name, version, device uuid and a fixed isdecopic value
 * of false.
 */
package com.cf.common.android.util;

public class PushApi extends BaseApi {
	public PushApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	/**
	 * Sends the device token and details along with language, push setting and app version read
	 * through AppInfo. The prefix comes from the caller here, while the other two methods reuse
	 * appName as prefix. The language key is langcode, not lang_code as in other APIs here.
	 */
	public void updateNotificationKey(String appName, String appVersion, String deviceUuid, String deviceName, String deviceToken, String deviceModel, String deviceSystemVersion,
			String pushBadge, String pushAlert, String pushSound, String prefix) {
		this.path = "/v1nonblock/message2/update/@me/notificationkey";
		this.method = "POST";
		this.binary = false;

		this.params.putString("app_name", appName);
		this.params.putString("app_version", appVersion);
		this.params.putString("device_uuid", deviceUuid);
		this.params.putString("device_token", deviceToken);
		this.params.putString("device_name", deviceName);
		this.params.putString("device_model", deviceModel);
		this.params.putString("device_system_version", deviceSystemVersion);
		this.params.putString("push_badge", pushBadge);
		this.params.putString("push_alert", pushAlert);
		this.params.putString("push_sound", pushSound);
		this.params.putString("langcode", AppInfo.langCode(this.context));
		this.params.putString("push_setting", AppInfo.pushSetting(this.context));
		this.params.putString("pushversion", AppInfo.appVersion(this.context));
		this.params.putString("isdecopic", "false");
		this.params.putString("prefix", prefix);
		this.tag = "message.postIdCode";

		send();
	}

	/**
	 * Reads the push status for this device; no setting value is sent.
	 */
	public void getPushStatus(String appName, String appVersion, String deviceUuid) {
		this.path = "/v1nonblock/message2/get/@me/pushstatus";
		this.method = "POST";
		this.binary = false;

		this.params.putString("app_name", appName);
		this.params.putString("app_version", appVersion);
		this.params.putString("device_uuid", deviceUuid);
		this.params.putString("isdecopic", "false");
		this.params.putString("prefix", appName);
		this.tag = "message.getPushStatus";

		send();
	}

	/**
	 * Sends the caller's pushSetting string as given, whereas updateNotificationKey reads the
	 * setting through AppInfo.
	 */
	public void updatePushSetting(String appName, String appVersion, String deviceUuid, String pushSetting) {
		this.path = "/v1nonblock/message2/update/@me/pushsetting";
		this.method = "POST";
		this.binary = false;

		this.params.putString("app_name", appName);
		this.params.putString("app_version", appVersion);
		this.params.putString("device_uuid", deviceUuid);
		this.params.putString("push_setting", pushSetting);
		this.params.putString("isdecopic", "false");
		this.params.putString("prefix", appName);
		this.tag = "message.updatePushSetting";

		send();
	}
}
