/*
 * Formats the current time with a new SimpleDateFormat on each call, so no instance of that
 * non-thread-safe class is shared.
 */
package com.obrovel.mzwd.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time shown as a list's last refresh time.
 */
public class MTimeUtils {

	/**
	 * The current time, e.g. "2014-06-12 09:05".
	 */
	public static String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}
}
