/*
 * Loads an XML document on a background thread, either from a private app file or, when no file
 * exists or a refresh is forced, by first downloading it with HttpFetcher into that file. In both
 * paths the document is read back from the file and handed to the subclass's parseXml. Subclasses
 * supply the URL, the file name and the parsing step. Outcomes go to a LoadCallback: onLoaded with
 * the parsed map, onNotFound when parsing yields null or fails, onHttpError for a non-200 status,
 * and onFailure when the copy throws or no file results.
 */
package com.cf.common.android;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class CachedXmlLoader {

	abstract protected String getUrl();

	abstract protected String getFileName();

	abstract protected XmlMapParser parseXml(XmlPullParser parser);

	protected void loadAsync(final Context context, final LoadCallback callback, final boolean forceRefresh) {

		// Every callback runs on this new thread, not on the caller's.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = context.getFileStreamPath(getFileName());
				// use the cached copy unless a refresh is forced
				if (file.exists() && !forceRefresh) {
					XmlMapParser xmlMap = readCachedFile(context);
					if (xmlMap == null) {
						callback.onNotFound();
					} else {
						callback.onLoaded(xmlMap);
					}
				} else {

					HttpFetcher fetcher = HttpFetcher.getInstance();
					HttpResponse res = fetcher.fetch("GET", getUrl(), false);
					if (res.getStatusCode() != 200) {
						callback.onHttpError(res.getStatusCode());
					} else {

						try {
							InputStream is = res.getStream();
							FileOutputStream fos = context.openFileOutput(getFileName(), Context.MODE_PRIVATE);
							byte[] buffer = new byte[1024];
							int len = 0, tlen = 0;
							int conLen = res.getContentLength();
							// copy the stream into the cache file, at most the announced content length when there is one
							try {
								// The length check comes before each read, so the last buffer is
								// written whole: with 2500 announced bytes and full 1024-byte
								// reads, the loop writes 1024, then 1024, then whatever the third
								// read returns. A negative length means unknown, so reading goes
								// on until read returns 0 or -1.
								while ((conLen < 0 || tlen < conLen) && (len = is.read(buffer)) > 0) {
									fos.write(buffer, 0, len);
									tlen += len;
								}
							} finally {
								// Closing in finally releases the file and the stream even when a
								// read or write throws; the outer catch then reports onFailure.
								fos.close();
								is.close();
							}
						} catch (Exception e) {
							e.printStackTrace();
							callback.onFailure();
							return;
						}

						if (!file.exists()) {
							callback.onFailure();
						} else {
							XmlMapParser xmlMap = readCachedFile(context);
							if (xmlMap == null) {
								callback.onNotFound();
							} else {
								callback.onLoaded(xmlMap);
							}
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Opens the cached file and runs parseXml over it as UTF-8. Any exception, including a missing
	 * file, is printed and yields null, which both callers report as onNotFound.
	 */
	private XmlMapParser readCachedFile(Context context) {
		XmlMapParser xmlMap = null;

		FileInputStream fis = null;
		try {
			fis = context.openFileInput(getFileName());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fis, "utf-8");
			xmlMap = parseXml(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return xmlMap;
	}
}
