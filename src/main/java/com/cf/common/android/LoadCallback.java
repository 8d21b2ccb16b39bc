/*
 * Receives the outcome of a cached XML load: a parsed map or one of three failure kinds.
 */
package com.cf.common.android;

interface LoadCallback {

	void onLoaded(XmlMapParser xmlMap);

	void onFailure();

	void onHttpError(int httpCode);

	void onNotFound();
}
