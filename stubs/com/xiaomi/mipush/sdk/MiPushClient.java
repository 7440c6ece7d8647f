/*
 * Stand-in (stubs/) for the Xiaomi push SDK, not rebuilt here: registering for push does nothing (no push service
 * delivers messages here).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}
}
