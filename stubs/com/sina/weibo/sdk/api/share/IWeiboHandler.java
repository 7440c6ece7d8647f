/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's IWeiboHandler: a screen that shares to Weibo implements Response,
 * and IWeiboShareAPI.handleWeiboResponse hands it the answer Weibo delivered in an Intent.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Request {
		void onRequest(BaseRequest request);
	}

	interface Response {
		void onResponse(BaseResponse response);
	}
}
