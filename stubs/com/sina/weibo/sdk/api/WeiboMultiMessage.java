/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's WeiboMultiMessage: a share of a text and a picture.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;

	public ImageObject imageObject;
}
