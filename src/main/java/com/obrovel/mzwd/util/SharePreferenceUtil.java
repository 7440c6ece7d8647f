/*
 * Reads and writes single values in the default shared preferences of the given context. Each
 * setter uses commit, which writes synchronously, so the value is on disk when the call returns,
 * at the cost of file I/O on the calling thread.
 */
package com.obrovel.mzwd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept across starts, in the app's default preferences.
 */
public class SharePreferenceUtil {

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static int getPrefInt(Context context, String key, int defaultValue) {
		// Returns defaultValue when the key is missing.
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void setPrefInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setPrefString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setPrefBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
