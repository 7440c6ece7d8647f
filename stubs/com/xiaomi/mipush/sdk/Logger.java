/*
 * Stand-in (stubs/) for the Xiaomi push SDK, not rebuilt here: the SDK's log sink. The stand-in logs nothing, so
 * the logger is not kept.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

	public static void setLogger(Context context, LoggerInterface logger) {
	}
}
