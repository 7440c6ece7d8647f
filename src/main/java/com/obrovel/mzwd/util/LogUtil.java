/*
 * Writes debug messages at error level through android.util.Log while DEBUG is true.
 */
package com.obrovel.mzwd.util;

import android.util.Log;

/**
 * Debug log. A null message is logged as "null".
 */
public class LogUtil {

	private static final boolean DEBUG = true;

	public static void log(String tag, String message) {
		if (DEBUG) {
			Log.e(tag, message + "");
		}
	}
}
