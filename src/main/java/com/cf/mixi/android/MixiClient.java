/*
 * Runs mixi's OAuth 2.0 authorization-code sign-in in an AuthDialog, then swaps the code for
 * tokens on a worker thread. The access token, refresh token and absolute expiry are kept in
 * private preferences. VoiceClient posts a status with a photo as multipart form data, first
 * sending a refresh grant through the same token request when the access token has expired. init
 * and setContext must be called first, since the client id, secret and prefs start null. Results
 * of the token exchange reach the listener through uiHandler on the main thread.
 */
package com.cf.mixi.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cf.common.android.util.AppInfo;
import com.cf.common.android.util.AuthDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mixi sign-in (OAuth 2.0 in a WebView), token refresh and voice posts with a photo, over plain HTTP.
 * The service URLs are the settings (system properties) mixi.authorizeURL, mixi.tokenURL and mixi.apiURL.
 */
public class MixiClient {

	/**
	 * Sent as redirect_uri in both the authorize URL and the code grant. AuthDialog stops at any
	 * URL starting with it, so that page is never loaded.
	 */
	private static final String REDIRECT = "http://localhost/mixi_callback";
	private static MixiClient instance;

	/**
	 * Bound to the main looper, so worker threads can hand listener calls back to the UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private String clientId;
	private String clientSecret;
	private SharedPreferences prefs;

	/**
	 * Created lazily; synchronized, so two threads cannot each create an instance.
	 */
	public static synchronized MixiClient getInstance() {
		if (instance == null) {
			instance = new MixiClient();
		}
		return instance;
	}

	/**
	 * Reads a system property, so the endpoint can be set at run time, with def as the fallback.
	 */
	private static String url(String name, String def) {
		return System.getProperty(name, def);
	}

	public void init(String appId, String appName, String consumerKey, String consumerSecret) {
		this.clientId = consumerKey;
		this.clientSecret = consumerSecret;
	}

	public void setContext(Context context) {
		// Every token method reads prefs, so this must run before them.
		prefs = context.getApplicationContext().getSharedPreferences("mixi_token", Context.MODE_PRIVATE);
	}

	/** Whether the access token is still valid. */
	public boolean isAuthorized() {
		// expires_at is the absolute time in milliseconds that requestToken wrote. A missing value
		// reads as 0, so a client that has never signed in counts as expired.
		return prefs.getString("access_token", null) != null && prefs.getLong("expires_at", 0) > System.currentTimeMillis();
	}

	/** Whether a refresh token is kept. */
	public boolean hasToken() {
		return prefs.getString("refresh_token", null) != null;
	}

	public void logout() {
		// commit writes synchronously, so the cleared state is stored when this returns.
		prefs.edit().clear().commit();
	}

	/** Shows the sign-in page titled title; the listener hears the result on the main thread. */
	public void login(Activity activity, String title, final MixiListener listener) {
		String authorize = url("mixi.authorizeURL", "https://mixi.jp/connect_authorize.pl") + "?client_id=" + Uri.encode(clientId)
				+ "&response_type=code&scope=w_voice&display=touch&redirect_uri=" + Uri.encode(REDIRECT);
		new AuthDialog(activity, title, authorize, REDIRECT, new AuthDialog.Callback() {
			@Override
			public void onRedirect(Uri uri) {
				// The redirect carries either code or error. A missing code becomes a MixiError
				// with the error parameter's text, which may be null.
				final String code = uri.getQueryParameter("code");
				if (code == null) {
					listener.onError(new MixiError(uri.getQueryParameter("error")));
					return;
				}
				// The token exchange is network work, so it runs on a new thread and its result
				// comes back through uiHandler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							requestToken("grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8") + "&redirect_uri=" + URLEncoder.encode(REDIRECT, "UTF-8"));
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									// The Bundle passed is empty; the tokens are kept in prefs.
									listener.onSuccess(new Bundle());
								}
							});
						} catch (final IOException e) {
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									// JSON failures also arrive here, rewrapped as IOException by
									// requestToken.
									listener.onError(new MixiError(e.getMessage()));
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void onPageError(String description, int errorCode, String failingUrl) {
				// For example, description "timeout", code 7 and the failing URL give "timeout (7)
				// " followed by that URL.
				listener.onDisplayError(new MixiDisplayError(description + " (" + errorCode + ") " + failingUrl));
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		}).show();
	}

	/** Asks the token endpoint for a token and keeps it. */
	private void requestToken(String grant) throws IOException {
		// setDoOutput makes HttpURLConnection send a body, which turns the request into a POST.
		HttpURLConnection conn = (HttpURLConnection) new URL(url("mixi.tokenURL", "https://secure.mixi-platform.com/2/token")).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// The client credentials follow the grant in one URL-encoded form body, e.g.
			// grant_type=refresh_token&refresh_token=…&client_id=…&client_secret=….
			out.write((grant + "&client_id=" + URLEncoder.encode(clientId, "UTF-8") + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8")).getBytes("UTF-8"));
			out.close();
			// read throws on status 400 or above before any JSON is parsed.
			JSONObject token = new JSONObject(read(conn));
			// expires_in is in seconds: 900 returned at time t gives expires_at = t + 900000 ms.
			// All three getString/getLong calls run before commit, so a response without
			// refresh_token throws and stores nothing.
			prefs.edit().putString("access_token", token.getString("access_token")).putString("refresh_token", token.getString("refresh_token"))
					.putLong("expires_at", System.currentTimeMillis() + token.getLong("expires_in") * 1000).commit();
		} catch (JSONException e) {
			// Callers handle only IOException, so a parse failure is rethrown with the same
			// message.
			throw new IOException(e.getMessage());
		} finally {
			// Releases the connection on success and on every failure.
			conn.disconnect();
		}
	}

	/**
	 * Status 400 and up becomes an IOException such as "HTTP 401", and the body is left unread.
	 * Any other status has its whole body decoded as UTF-8.
	 */
	private static String read(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code >= 400) {
			throw new IOException("HTTP " + code);
		}
		return new String(AppInfo.readAll(conn.getInputStream()), "UTF-8");
	}

	/**
	 * Each call returns a new inner instance that shares this client's prefs and credentials.
	 */
	public VoiceClient getVoiceClient() {
		return new VoiceClient();
	}

	/** Voice (short status) posts. */
	public class VoiceClient {
		/** Posts text with the photo, refreshing the access token first when it has expired. */
		public void postVoice(String text, String photoPath) throws IOException {
			// The refresh uses the stored refresh_token, or an empty one if none is kept. This and
			// the post block on the network, so postVoice must run off the main thread.
			if (!isAuthorized()) {
				requestToken("grant_type=refresh_token&refresh_token=" + URLEncoder.encode(prefs.getString("refresh_token", ""), "UTF-8"));
			}
			// The boundary comes from the clock, e.g. "----mixi" followed by the current
			// milliseconds, and separates the status part from the photo part.
			String boundary = "----mixi" + System.currentTimeMillis();
			HttpURLConnection conn = (HttpURLConnection) new URL(url("mixi.apiURL", "https://api.mixi-platform.com/2") + "/voice/statuses/update").openConnection();
			try {
				conn.setDoOutput(true);
				// Read after any refresh above, so the refreshed token is the one sent.
				conn.setRequestProperty("Authorization", "OAuth " + prefs.getString("access_token", ""));
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"status\"\r\n\r\n").getBytes("UTF-8"));
				out.write(text.getBytes("UTF-8"));
				// The filename is the last path segment: "/sdcard/a/b.png" gives "b.png". The part
				// is always declared image/png.
				out.write(("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"" + new File(photoPath).getName()
						+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(photoPath);
				// AppInfo.copy moves the file's bytes into the request body.
				AppInfo.copy(in, out);
				in.close();
				// The boundary with a trailing "--" closes the multipart body.
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				out.close();
				// Called only for its status check, so a 4xx or 5xx response throws; the body is
				// discarded.
				read(conn);
			} finally {
				conn.disconnect();
			}
		}
	}
}
