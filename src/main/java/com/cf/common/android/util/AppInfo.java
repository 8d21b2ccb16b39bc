/*
 * Static helpers for the platform API client. request builds and sends HTTP calls, optionally with
 * the Authorization value from sign. It either returns the body text or streams a binary body to a
 * temp file through download; saveFile and unzip then move or unpack such files. encode writes
 * Bundle parameters in sorted key order, and both request and sign use it. The remaining methods
 * read version, language and notification settings from the platform on each call, with nothing
 * cached.
 */
package com.cf.common.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP access, signing, files and app information for the platform API.
 */
public final class AppInfo {

	/**
	 * Used for both connect and read, so a stalled call fails with an IOException after 15 seconds
	 * at either stage.
	 */
	private static final int TIMEOUT_MS = 15000;

	private AppInfo() {
	}

	public static HashMap<String, Object> request(String url, String method, Bundle params, String saveDir, boolean binary, String sign) throws IOException, CancelException {
		return request(url, method, params, saveDir, binary, sign, null, null);
	}

	/**
	 * Sends the Bundle's string values as a form (POST) or a query (GET). The result holds "response" (the body, or the
	 * downloaded file's path when binary), "header" (header fields, lower-case names), and for a binary download
	 * "response_byte" (the downloaded file) and "downloaded_file" (saveDir, the path saveFile moves it to).
	 */
	public static HashMap<String, Object> request(String url, String method, Bundle params, String saveDir, boolean binary, String sign, CancelFlag settings, ProgressListener progress)
			throws IOException, CancelException {
		// Encoded once, then used either as the POST body or as the URL query.
		String query = encode(params);
		boolean post = "POST".equalsIgnoreCase(method);
		if (!post && query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (sign != null && sign.length() > 0) {
				conn.setRequestProperty("Authorization", sign);
			}
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				try {
					// The body has to be written before getResponseCode, which sends the request.
					out.write(query.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			HashMap<String, Object> result = new HashMap<String, Object>();
			Map<String, List<String>> header = new HashMap<String, List<String>>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				// The status line comes back under a null key and is dropped. Names are
				// lower-cased, so Content-Type is found under content-type.
				if (e.getKey() != null) {
					header.put(e.getKey().toLowerCase(Locale.US), e.getValue());
				}
			}
			result.put("header", header);

			if (!binary) {
				// For text, an error status still returns the error body rather than throwing, so
				// callers must inspect the content. Only a missing stream throws.
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				if (in == null) {
					throw new IOException("HTTP " + code);
				}
				result.put("response", new String(readAll(in), "UTF-8"));
				return result;
			}
			// Binary downloads, by contrast, fail outright on any 4xx or 5xx status.
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			String name = fileName(conn.getHeaderField("Content-Disposition"), conn.getURL().getPath());
			// Files land in a linno folder under the JVM temp directory. saveDir is only reported
			// back in the result, not written to here.
			File tmpDir = new File(System.getProperty("java.io.tmpdir"), "linno");
			tmpDir.mkdirs();
			File file = new File(tmpDir, name);
			// getContentLength is -1 when the server sends no length, and that -1 reaches the
			// progress listener unchanged as the total.
			download(conn.getInputStream(), file, conn.getContentLength(), settings, progress);
			result.put("response", file.getPath());
			result.put("response_byte", file.getPath());
			result.put("downloaded_file", saveDir != null ? saveDir : file.getPath());
			return result;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Copies in 8 KB chunks and checks for cancellation before each write. Any exception,
	 * including one from checkCancelled, leaves done false and deletes the partial file. Both
	 * streams are closed in every case.
	 */
	private static void download(InputStream in, File file, int total, CancelFlag settings, ProgressListener progress) throws IOException, CancelException {
		OutputStream out = new FileOutputStream(file);
		boolean done = false;
		try {
			if (progress != null) {
				progress.onProgress(0, total);
			}
			byte[] buf = new byte[8192];
			int received = 0;
			int len;
			InputStream bin = new BufferedInputStream(in);
			while ((len = bin.read(buf)) != -1) {
				if (settings != null) {
					settings.checkCancelled();
				}
				out.write(buf, 0, len);
				received += len;
				if (progress != null) {
					progress.onProgress(received, total);
				}
			}
			done = true;
		} finally {
			out.close();
			in.close();
			if (!done) {
				file.delete();
			}
		}
	}

	/**
	 * Prefers the filename= part of Content-Disposition, with quotes stripped and any directory
	 * removed by getName. For example, filename="a/b.zip" gives b.zip. Without that part, the last
	 * segment of the URL path is used.
	 */
	private static String fileName(String disposition, String path) {
		if (disposition != null) {
			int i = disposition.indexOf("filename=");
			if (i >= 0) {
				return new File(disposition.substring(i + 9).replace("\"", "").trim()).getName();
			}
		}
		return new File(path).getName();
	}

	private static String encode(Bundle params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			// Sorting keys makes the same Bundle always encode the same way, which gives sign a
			// stable base string. For example, {b=2, a=1} gives a=1&b=2, and a null value is sent
			// as key=.
			for (String key : new TreeSet<String>(params.keySet())) {
				Object value = params.get(key);
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	/** The whole stream, which is closed. */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Reads until end of stream and closes neither side; the caller owns both streams.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}

	/**
	 * OAuth-style HMAC-SHA1 signature of the method, the URL and the sorted parameters, keyed by the consumer and
	 * token secrets; returned as the Authorization header value.
	 */
	public static String sign(String url, String method, String token, String tokenSecret, String consumerKey, String consumerSecret, String nonce, String timestamp, String verifier,
			String callback, Bundle params, String realm) throws UnsupportedEncodingException, GeneralSecurityException {
		// A missing timestamp becomes the current Unix time in seconds, and a missing nonce
		// becomes the current nanoTime in hex.
		if (timestamp == null || timestamp.length() == 0) {
			timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		}
		if (nonce == null || nonce.length() == 0) {
			nonce = Long.toHexString(System.nanoTime());
		}
		// The base string is METHOD&encoded URL&encoded parameters, with the Bundle's parameters
		// first and the oauth fields after them in a fixed order.
		String base = method.toUpperCase(Locale.US) + "&" + URLEncoder.encode(url, "UTF-8") + "&"
				+ URLEncoder.encode(encode(params) + "&oauth_consumer_key=" + consumerKey + "&oauth_nonce=" + nonce + "&oauth_timestamp=" + timestamp + "&oauth_token=" + token, "UTF-8");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((consumerSecret + "&" + tokenSecret).getBytes("UTF-8"), "HmacSHA1"));
		// NO_WRAP keeps the Base64 on one line so it fits in a header. The signature is
		// URL-encoded again when it is placed in the header.
		String signature = Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
		return "OAuth oauth_consumer_key=\"" + consumerKey + "\", oauth_nonce=\"" + nonce + "\", oauth_timestamp=\"" + timestamp + "\", oauth_token=\"" + token
				+ "\", oauth_signature_method=\"HMAC-SHA1\", oauth_signature=\"" + URLEncoder.encode(signature, "UTF-8") + "\"";
	}

	/**
	 * @return the JSON object, or null for an empty text
	 * @throws ApiException when the text is not a JSON object
	 */
	public static JSONObject parseJson(String text) throws ApiException {
		// Whitespace-only text also gives null, so callers must handle null as well as
		// ApiException.
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			throw new ApiException(e.getMessage());
		}
	}

	/** Unpacks the zip file into destDir and deletes it. */
	public static boolean unzip(String zipPath, String destDir) throws IOException {
		File dest = new File(destDir);
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File out = new File(dest, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are created for every file entry, so archives without directory
				// entries still unpack.
				out.getParentFile().mkdirs();
				OutputStream os = new FileOutputStream(out);
				try {
					copy(zin, os);
				} finally {
					os.close();
				}
			}
		} finally {
			zin.close();
		}
		// The result reports only whether the zip was deleted; extraction errors surface as
		// IOException instead.
		return new File(zipPath).delete();
	}

	/** Moves the downloaded file to destPath. */
	public static boolean saveFile(String srcPath, String destPath) throws IOException {
		File src = new File(srcPath);
		File dest = new File(destPath);
		File dir = dest.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		// A rename is tried first. If it fails, for example across file systems, the file is
		// copied, the source is deleted, and that delete's result is returned.
		if (src.renameTo(dest)) {
			return true;
		}
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dest);
		try {
			copy(in, out);
		} finally {
			in.close();
			out.close();
		}
		return src.delete();
	}

	/** The server's language code: ja, en, ko, zs (simplified Chinese) or zt (traditional Chinese). */
	public static String langCode(Context context) {
		return getLanguageCode(context);
	}

	public static String appVersion(Context context) {
		return getVersionName(context);
	}

	/** "1" when the user lets the app post notifications, else "0". */
	public static String pushSetting(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1" : "0";
	}

	public static String getVersionName(Context context) {
		PackageInfo pi = packageInfo(context);
		// A failed lookup or a missing versionName gives "0".
		return pi == null || pi.versionName == null ? "0" : pi.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo pi = packageInfo(context);
		return pi == null ? 0 : pi.versionCode;
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getLanguage(Context context) {
		// Unlike getLanguageCode, this returns the raw language, such as "fr".
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	public static String getLanguageCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String lang = locale.getLanguage();
		if ("zh".equals(lang)) {
			String country = locale.getCountry();
			// Chinese becomes zt for Taiwan, Hong Kong or a Hant script in the locale text, and zs
			// otherwise. For example, zh_TW gives zt and zh_CN gives zs.
			return "TW".equals(country) || "HK".equals(country) || locale.toString().contains("Hant") ? "zt" : "zs";
		}
		if ("ja".equals(lang) || "ko".equals(lang)) {
			return lang;
		}
		// Every other language, French for instance, falls back to en.
		return "en";
	}
}
