/*
 * Wraps the "common_cpiad_pref" store, which holds the saved order, rotation cursor and order
 * timestamp. When unset, the getters default to "", 0 and 0L.
 */
package com.cf.common.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * クロスプロモーション用のPrefsManager
 */
public class CpiPrefs {
	/**
	 * Static, so each new CpiPrefs rebinds the shared handle used by all instances.
	 */
	private static SharedPreferences prefs;
	public CpiPrefs(Context context){
		prefs = context.getSharedPreferences("common_cpiad_pref", 0);
	}
	
	public String getOrder(){
		return prefs.getString("order", "");
	}
	public int getNextIndex(){
		return prefs.getInt("nextindex", 0);
	}
	
	/**
	 * Each setter commits synchronously and returns commit's success flag.
	 */
	public boolean setOrder(String order){
		SharedPreferences.Editor editor = prefs.edit();
		return editor.putString("order", order).commit();
	}
	public boolean setNextIndex(int nextIndex){
		SharedPreferences.Editor editor = prefs.edit();
		return editor.putInt("nextindex", nextIndex).commit();
	}
	public boolean setUnixTime(long unixTime){
		SharedPreferences.Editor editor = prefs.edit();
		return editor.putLong("unixtime", unixTime).commit();
	}
	public long getUnixTime(){
		return prefs.getLong("unixtime", 0L);
		
	}
}
