/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's SendMessageToWeiboRequest: share one text or picture.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

	public WeiboMessage message;
}
