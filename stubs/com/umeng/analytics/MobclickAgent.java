/*
 * Stand-in (stubs/) for Umeng analytics' MobclickAgent: analytics is not rebuilt here, so counting an event does
 * nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}
}
