/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's IWeiboShareAPI: sharing through the Weibo client
 * (WeiboShareSDK holds the stand-in's behaviour).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean isWeiboAppInstalled();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);
}
