/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's IWeiboShareAPI: sharing through the Weibo client
 * (WeiboShareSDK holds the stand-in's behaviour).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);

	/** Reads Weibo's answer from the Intent it started the sharing screen with; false if the Intent holds none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
