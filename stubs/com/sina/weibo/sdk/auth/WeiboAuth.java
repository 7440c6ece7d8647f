/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's WeiboAuth: the app's Weibo authorization settings, handed to
 * the SsoHandler stand-in, which needs none of them.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	/**
	 * Keeps none of its arguments in this stub; the SDK's WeiboAuth holds the app key, redirect
	 * URL and scope for its sign-in request.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
