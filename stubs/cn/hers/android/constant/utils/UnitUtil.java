/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: dp to pixels and the screen's size in
 * pixels.
 */
package cn.hers.android.constant.utils;

import android.content.Context;

public class UnitUtil {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
