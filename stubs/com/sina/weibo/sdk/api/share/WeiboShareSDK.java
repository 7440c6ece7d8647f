/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's WeiboShareSDK: the Weibo client is not to be had here. The
 * stand-in client is installed and takes text-and-picture shares; a share completes as when the user sends it:
 * Weibo answers the calling activity with an Intent holding its response (errCode 0), as the client does, which
 * handleWeiboResponse reads and hands to the screen's IWeiboHandler.Response. No network of its own.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	/** The share API level of the stand-in client (10351 and up takes a text and a picture together). */
	private static final int SUPPORT_API = 10351;

	private static final String RESP_ERRCODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
		return new IWeiboShareAPI() {

			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				// Always true in this stub, unlike the Weibo SDK, which checks whether the Weibo
				// client is installed.
				return true;
			}

			@Override
			public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			}

			@Override
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			@Override
			public int getWeiboAppSupportAPI() {
				// A fixed level in this stub, where the Weibo SDK reports the installed client's.
				return SUPPORT_API;
			}

			@Override
			public boolean sendRequest(BaseRequest request) {
				// No Weibo client is opened here, unlike the Weibo SDK, which hands the share to
				// the client.
				if (context instanceof Activity) {
					Intent response = new Intent(context, context.getClass());
					response.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					response.putExtra(RESP_ERRCODE, 0);
					response.putExtra("_weibo_transaction", request.transaction);
					context.startActivity(response);
				}
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(RESP_ERRCODE, 0);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
