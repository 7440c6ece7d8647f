/*
 * Sends web-page shares to WeChat through its SDK and records other shares on the server. The
 * public share methods differ only in the scene, Moments or a chat, and in whether they store a
 * listener. share writes the type into WXEntryActivity, registers the app, builds the message with
 * an optional 100-pixel JPEG thumbnail and sends it. Type and listener are static, so the latest
 * share call overwrites them before WeChat answers an earlier one.
 */
package com.obrovel.mzwd.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.listener.OnWeiXinShareCompleteListener;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Shares a web page to WeChat (a friend, or Moments), and tells the server of the shares made on
 * the other channels. WeChat answers in WXEntryActivity, whose static type (1 invite, 2 question,
 * 3 goods / egg) chooses what happens then.
 */
public class ShareUtil {

	/**
	 * The same id goes to both createWXAPI and registerApp.
	 */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/** Thumbnail side, in pixels. */
	private static final int THUMB_SIZE = 100;

	/**
	 * Called once by WXEntryActivity after the next successful Moments share from an egg/trial
	 * share dialog, then cleared.
	 */
	public static OnWeiXinShareCompleteListener onWeiXinShareCompleteListener;

	/**
	 * 分享到朋友圈
	 */
	public static void shareOnPengYouQuan(Context context, String url, Bitmap bitmap, String title,
			String description, int type) {
		// Does not clear the listener, so one set by an earlier call stays in place.
		share(context, url, bitmap, title, description, type, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享到朋友圈; the listener runs when WeChat reports the share done.
	 */
	public static void shareOnPengYouQuan(Context context, String url, Bitmap bitmap, String title,
			String description, int type, OnWeiXinShareCompleteListener listener) {
		onWeiXinShareCompleteListener = listener;
		share(context, url, bitmap, title, description, type, SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享给微信好友
	 */
	public static void shareOnWeiXin(Context context, String url, Bitmap bitmap, String title,
			String description, int type) {
		share(context, url, bitmap, title, description, type, SendMessageToWX.Req.WXSceneSession);
	}

	private static void share(Context context, String url, Bitmap bitmap, String title,
			String description, int type, int scene) {
		// Set before sending because WXEntryActivity reads it when WeChat answers.
		WXEntryActivity.type = type;

		IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID, false);
		api.registerApp(WEIXIN_APP_ID);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (bitmap != null) {
			// Scaled to a fixed square, so a non-square picture is stretched: 200x100 becomes
			// 100x100.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 85 keeps the thumbnail bytes small.
			thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
			msg.thumbData = out.toByteArray();
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-based transaction keeps separate requests apart.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * 同步分享次数: tells the server that the user uid shared on a channel (1 Sina Weibo, 2 Tencent
	 * Weibo, 3 QQ friend).
	 */
	public static void shareRecord(String uid, int type) {
		String url = "http://api.example/mobile/sharerecord?uid=" + uid + "&type=" + type;
		// Each call uses a new random key, and the server's answer is only logged.
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				LogUtil.log("ShareUtil", "shareRecord: " + content);
			}
		}, url, null, UUID.randomUUID().toString());
	}
}
