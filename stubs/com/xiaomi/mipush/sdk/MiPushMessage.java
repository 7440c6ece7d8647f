/*
 * Stand-in (stubs/) for the Xiaomi push SDK, not rebuilt here: a pushed message, of which the app reads the text.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
	private String content;

	public MiPushMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
