/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's IWeiboDownloadListener: told when the user declines to install
 * the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {

	void onCancel();
}
