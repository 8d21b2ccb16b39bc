/*
 * Builds and sends a contact message with app, device and language details, plus the free space on
 * the data partition and on external storage, each given in megabytes.
 */
package com.cf.common.android.util;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

public class ContactApi extends BaseApi {
	public ContactApi(AdSdk sdk, ResponseListener listener) {
		this.sdk = sdk;
		this.listener = listener;
	}

	public void sendContact(String version, String userId, String category, String mail, String contact, String add_error_log) {
		this.path = "/v1nonblock/contact/send";
		this.method = "POST";
		this.binary = false;

		this.params.putString("app_id", "2");
		this.params.putString("app_category_type", "3");
		this.params.putString("os_ver", android.os.Build.VERSION.RELEASE);
		this.params.putString("app_ver", version);
		this.params.putString("user_id", userId);
		this.params.putString("category", category);
		this.params.putString("device_model", android.os.Build.MODEL);
		this.params.putString("mail", mail);
		this.params.putString("contact", contact);
		this.params.putString("lang_code", AppInfo.langCode(this.context));
		this.params.putString("error", add_error_log);

		try {

			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			StatFs fs = new StatFs(Environment.getDataDirectory().getAbsolutePath());

			// The pattern formats with thousands grouping and a literal MB suffix, so 1953 becomes
			// 1,953MB.
			DecimalFormat decimalFormat = new DecimalFormat("#,###MB");
			int sdblockSize = (stat.getBlockSize() / 1024);
			// Block size is cut to KB first, then KB times free blocks divided by 1024 gives MB:
			// 4096-byte blocks give 4, and 500000 free blocks give 2000000 KB, which is 1953 MB
			// after integer division.
			long sdSize = (sdblockSize * stat.getAvailableBlocks()) / 1024;
			String mountedStatus = Environment.getExternalStorageState();
			int bblockSize = (fs.getBlockSize() / 1024);
			long bSize = (bblockSize * fs.getAvailableBlocks()) / 1024;
			this.params.putString("body_capacity", decimalFormat.format(bSize));
			// The card's free space is sent only when the storage state is mounted; otherwise
			// sd_capacity is -1.
			if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
				this.params.putString("sd_capacity", decimalFormat.format(sdSize));
			} else {
				this.params.putString("sd_capacity", "-1");
			}
			this.params.putString("mount", mountedStatus);
		} catch (IllegalArgumentException e) {
			this.params.putString("body_capacity", "-1");
			this.params.putString("mount", "IllegalArgumentException");
			this.params.putString("sd_capacity", "-1");
		}

		this.tag = "nonblockContact.send";
		send();

	}

}
