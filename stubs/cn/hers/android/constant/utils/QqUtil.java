/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: the app's QQ app id (a placeholder; the
 * QQ SDK is a stand-in here).
 */
package cn.hers.android.constant.utils;

public class QqUtil {
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_ID";
}
