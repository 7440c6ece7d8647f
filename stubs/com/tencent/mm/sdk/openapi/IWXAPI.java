/*
 * Stand-in (stubs/) for the old WeChat SDK's IWXAPI: the app's link to the WeChat client (WXAPIFactory holds the
 * stand-in's behaviour).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
