/*
 * Common base for screens: each instance registers in a static map keyed by class name on create
 * and leaves it on destroy. Weibo share responses arriving through onNewIntent are forwarded to
 * MZSinaWeiBoUtil. getAcount refreshes the shared account object from the server.
 */
package com.obrovel.mzwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of most screens. Each live screen is kept in activityMap under its class name, so another
 * screen can finish it (ImageGridActivity finishes TestPicActivity this way).
 */
public class BaseActivity extends Activity implements IWeiboHandler.Response {

	/**
	 * The live screens by class name. A screen leaves it in onDestroy, unless a newer instance of
	 * the same class has taken its place.
	 */
	public static Map<String, Activity> activityMap = new HashMap<String, Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: a second TestPicActivity replaces the first in the map under the same key. The
		// map holds each registered screen until its onDestroy.
		activityMap.put(getClass().getName(), this);
	}

	/** Weibo answers a share by starting the sharing screen again; its answer goes on to MZSinaWeiBoUtil. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The share API fetched for this screen parses the incoming intent and calls back
		// onResponse below.
		MZSinaWeiBoUtil.getInstance().getSinaShareAPI(this).handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse response) {
		MZSinaWeiBoUtil.getInstance().onResponse(this, response);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance registered when an older one of the same class
		// is destroyed after the newer one took the key.
		if (activityMap.get(getClass().getName()) == this) {
			activityMap.remove(getClass().getName());
		}
		super.onDestroy();
	}

	/**
	 * 获取账户信息: loads the signed-in account into MZApplictation.mZAccount. A failed request
	 * leaves the old value.
	 */
	public void getAcount() {

		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				// Null content and JSON that fails to parse both leave mZAccount as it was.
				// MZAccount is built from the whole reply object.
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						MZApplictation.mZAccount = new MZAccount(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}, "http://qa.example/mobile/account", null, UUID.randomUUID().toString());
	}
}
