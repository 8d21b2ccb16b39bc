package apps.android.pape.common.model;

import android.content.Context;

import apps.android.pape.R;

import java.util.HashMap;

/**
 * SNS連携用のアプリ認証情報（リソースから）. 2: mixi, 3: Twitter.
 */
public class CredentialStore {

	private final Context context;

	public CredentialStore(Context context) {
		this.context = context;
	}

	/** @return appId, appName, consumerKey and consumerSecret of the service */
	public HashMap<String, String> getCredentials(int service) {
		// Any service other than 2 reads twitter_credentials. The array must hold at least four
		// items in the order appId, appName, consumerKey, consumerSecret, or indexing throws.
		String[] values = context.getResources().getStringArray(service == 2 ? R.array.mixi_credentials : R.array.twitter_credentials);
		HashMap<String, String> credentials = new HashMap<String, String>();
		credentials.put("appId", values[0]);
		credentials.put("appName", values[1]);
		credentials.put("consumerKey", values[2]);
		credentials.put("consumerSecret", values[3]);
		return credentials;
	}
}
