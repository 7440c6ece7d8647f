/*
 * Handles WeChat callbacks: the activity builds a WeChat API handle in onCreate and passes each
 * launching or new intent to it, which calls back onReq or onResp. onResp acts on the result code.
 * On success, the public static type field picks the action: an invite posts to the server and
 * toasts the coins earned, a question share toasts, and a goods share to Moments fetches shared
 * coins and fires a one-shot listener. Each of the four handled result codes ends with finish().
 */
package com.obrovel.mzwd.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.BaseActivity;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

	private IWXAPI api;
	public static final int YAOQING = 1;
	public static final int SHARE_QUESTION = 2;
	public static final int SHARE_GOODS = 3;
	
	/**
	 * Shared static state read by onResp; only the invite reply resets it to 0, so other share
	 * types leave their value in place for the next response.
	 */
	public static int type = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() in step with the latest WeChat callback
		// when this activity instance is reused.
		this.setIntent(intent);
		api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:

			break;
		}
		
	}
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (type) {
			case YAOQING:
				// The random UUID is the call key, so each request is distinct; a null reply skips
				// all handling and no toast appears.
				JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback(){

					@Override
					public void jsonDataAsyncTaskFinish(String content,
							String callKey) {
						if (content != null) {
							try {
								JSONObject obj = new JSONObject(content);
								// optInt yields 0 when "number" is absent, which falls through to
								// the daily-limit message.
								int number = obj.optInt("number");
								Log.e("-邀请成功--", "number"+number);
								
								type = 0;
								if (number > 0) {
									Util.toastMessage(WXEntryActivity.this, "邀请成功！获得+"+number+"+金币！");
								}else {
									Util.toastMessage(WXEntryActivity.this, "邀请成功！邀请好友每天最多获得20金币");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
					
				}, "http://api.example/mobile/txinvite?type=weixin",null,UUID.randomUUID().toString());
				break;
			case SHARE_QUESTION:
				Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				break;
			case SHARE_GOODS:
				if (MZApplictation.isPengYouQuanShare) {
					Util.getSharedCoinsNumber(this);
					// Clearing the flag and nulling the listener make the coin fetch and
					// completion callback run once per Moments share.
					MZApplictation.isPengYouQuanShare = false;
					if (ShareUtil.onWeiXinShareCompleteListener != null) {
						ShareUtil.onWeiXinShareCompleteListener.onComplete();
						ShareUtil.onWeiXinShareCompleteListener = null;
					}
				}else {
					Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
				}
				
				break;
			default:
				break;
			}
			// Runs for every success, including an unrecognised type, so the activity never
			// lingers after a successful result.
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "认证被否决", Toast.LENGTH_LONG).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			Toast.makeText(this, "发送失败", Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}

}
