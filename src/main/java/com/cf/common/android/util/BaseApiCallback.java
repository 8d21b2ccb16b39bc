/*
 * Turns a raw result map into one listener call on the owning BaseApi, then resets that API. For
 * JSON responses, the status must be below 400. The request path prefix then decides whether the
 * downloaded file is unzipped, size-checked and saved, or whether the raw response text is passed
 * through. Each failure goes through onError, which reports false with the message and also
 * resets.
 */
package com.cf.common.android.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BaseApiCallback implements ResultCallback {

	final BaseApi api;

	BaseApiCallback(BaseApi api) {
		this.api = api;
	}

	@Override
	public void onResult(HashMap<String, Object> result) {
		try {
			// A missing response entry throws NullPointerException here, and a missing header map
			// throws later at containsKey; both are caught at the end and reported through
			// onError.
			final String response = result.get("response").toString();
			final Map<String, List<String>> headerFields = (Map<String, List<String>>) result.get("header");
			if ("Linno_Download_Canceled".equals(response)) {
				// a cancelled download reaches the listener as its marker, before any file handling
				this.api.listener.onResult(true, this.api.tag, response);
				this.api.reset();
				return;
			}
			try {

				JSONObject json = null;
				// Binary responses skip the JSON checks. For text, a status of 400 or more, for
				// example 404, fails with the server's description text.
				if (!api.binary) {

					json = AppInfo.parseJson(response);
					if (json == null) {
						onError(new ApiException("response json data is empty"));
						return;
					}

					int code = Integer.parseInt(json.getString("status"));
					if (code >= 400) {
						onError(new ApiException(json.getString("description")));
						return;
					}
				}

				// decoPath and nonblockDecoPath differ from their start, so neither prefix matches
				// the other's paths.
				if (this.api.path.startsWith(BaseApi.decoPath)) {
					boolean res = this.api.unzipAndSave((String) result.get("response_byte"), this.api.unzipDir);
					if (!res) {
						onError(new ApiException("could not unzip and save deco"));
					} else {
						this.api.listener.onResult(true, this.api.tag, "sucess dl deco");
					}
				} else if (this.api.path.startsWith(BaseApi.nonblockFontPath) || this.api.path.startsWith(BaseApi.nonblockFramePath)) {

					// compare the announced size with the downloaded file before saving it
					if (headerFields.containsKey("content-length")) {
						int result_content_length = 0;
						try {
							// The header value is a list whose toString looks like [2048];
							// stripping the brackets leaves 2048. If parsing fails, the length
							// stays 0 and falls into the not-found case below.
							result_content_length = Integer.parseInt(headerFields.get("content-length").toString().replace("[", "").replace("]", ""));
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (result_content_length <= 1) {

							onError(new ApiException("File not found"));
							return;
						} else if (result_content_length != new File((String) result.get("response_byte")).length()) {
							// On a size mismatch, free space decides the message: with 4096-byte
							// blocks, blockSize/1024 gives 4 KB per block, and 200 free blocks
							// give 800 KB, which is under 1000, so the error names the card as
							// full.
							String path = Environment.getExternalStorageDirectory().getAbsolutePath();
							StatFs stat = new StatFs(path);
							int blockSize = stat.getBlockSize();
							int availableBlocks = stat.getAvailableBlocks();
							long sdSize = (blockSize / 1024) * availableBlocks;
							if (sdSize < 1000) {
								onError(new ApiException("SDCard size over"));
							} else {
								onError(new ApiException("Download size error"));
							}
							return;
						}
					}

					boolean res = this.api.saveFile((String) result.get("response_byte"), this.api.saveDir, headerFields);
					if (!res) {
						onError(new ApiException("could not save file"));
					} else {
						// The listener gets the downloaded_file entry of the result, not the save
						// directory.
						this.api.listener.onResult(true, this.api.tag, (String) result.get("downloaded_file"));
					}

				} else if (this.api.path.startsWith(BaseApi.nonblockDecoPath) || this.api.path.startsWith(BaseApi.nonblockFilterPath)) {
					boolean res = this.api.unzipAndSave((String) result.get("response_byte"), this.api.unzipDir);
					if (!res) {
						onError(new ApiException("could not unzip and save nonblock file"));
					} else {
						this.api.listener.onResult(true, this.api.tag, "sucess dl nonblock deco");
					}
				} else {
					// Paths with none of the download prefixes pass the raw response text to the
					// listener.
					this.api.listener.onResult(true, this.api.tag, response);
				}
				// Error paths that return early have already reset inside onError.
				this.api.reset();
			} catch (JSONException e) {
				onError(new ApiException(e.getMessage()));
			} catch (ApiException e) {
				onError(new ApiException(e.getMessage()));
			}
		} catch (NullPointerException e) {
			onError(new ApiException(e.getMessage()));
			return;
		}
	}

	@Override
	public void onError(ApiException error) {
		this.api.listener.onResult(false, this.api.tag, error.getMessage());
		this.api.reset();
	}

}
