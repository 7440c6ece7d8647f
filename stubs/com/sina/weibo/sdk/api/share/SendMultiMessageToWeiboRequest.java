/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's SendMultiMessageToWeiboRequest: share a text and a picture.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

	public WeiboMultiMessage multiMessage;
}
