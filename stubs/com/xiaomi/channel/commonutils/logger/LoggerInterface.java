/*
 * Stand-in (stubs/) for the Xiaomi push SDK, not rebuilt here: where the SDK would write its log.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
	void setTag(String tag);

	void log(String content, Throwable t);

	void log(String content);
}
