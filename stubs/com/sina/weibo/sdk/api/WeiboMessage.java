/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's WeiboMessage: a share of one text or picture.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {

	public BaseMediaObject mediaObject;
}
