/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's BaseRequest: a request sent to Weibo.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

	public String transaction;
}
