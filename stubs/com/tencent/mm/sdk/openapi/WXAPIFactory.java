/*
 * Stand-in (stubs/) for the old WeChat SDK (com.tencent.mm.sdk.openapi): the WeChat client is not to be had here.
 * The stand-in client takes the app's shares and answers as WeChat does when the user completes one: it starts the
 * app's <package>.wxapi.WXEntryActivity with an Intent holding the response (ERR_OK), and IWXAPI.handleIntent there
 * reads it and hands it to the handler's onResp. No network of its own.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	private static final String RESP_ERRCODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// req, appId and checkSignature are never read, and every send answers ERR_OK; the
				// SDK hands onResp a SendMessageToWX.Resp that echoes the request's transaction,
				// which this answer lacks.
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(RESP_ERRCODE, BaseResp.ErrCode.ERR_OK);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(RESP_ERRCODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(RESP_ERRCODE, BaseResp.ErrCode.ERR_OK);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
