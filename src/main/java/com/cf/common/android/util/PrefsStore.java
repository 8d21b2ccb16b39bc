/*
 * Thin string-only wrapper over one private SharedPreferences file.
 */
package com.cf.common.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsStore {

	private SharedPreferences prefs;

	public PrefsStore(String name, Context context) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored when put returns.
		editor.commit();
	}

	public String get(String key) {
		// Missing keys read as an empty string.
		return prefs.getString(key, "");
	}

	/**
	 * Removes every key in one commit. It returns false only if an exception is thrown; an empty
	 * store is left untouched and reports true.
	 */
	public boolean clear() {
		boolean ret = true;

		try {

			SharedPreferences.Editor editor = prefs.edit();

			Map<String, ?> allEntries = prefs.getAll();
			if (allEntries.size() > 0) {
				for (String key : allEntries.keySet()) {
					editor.remove(key);
				}
				editor.commit();
			}
		} catch (Exception e) {
			ret = false;
		}

		return ret;
	}

}
