/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's TextObject: the text of a Weibo share.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

	public String text;
}
