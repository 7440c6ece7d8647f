/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: a synchronous GET on the caller's thread
 * (the same cookie store as every other call); the body, or null on failure.
 */
package cn.hers.android.constant.utils;

import java.util.Map;

import cn.hers.android.constant.Hers;

public class HttpUtil {

	/** charset: of the answer, UTF-8 when null. */
	public static String get(String url, Map<String, String> params, String charset) {
		return Hers.text(Hers.request("GET", url, params, null), charset);
	}
}
