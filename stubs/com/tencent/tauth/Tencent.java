/*
 * Stand-in (stubs/) for the QQ/Tencent Open SDK (old API, IUiListener.onComplete(JSONObject)): the QQ sign-in,
 * share and Open API service is not to be had here. Only the members the app calls. Sign-in completes at once
 * for a local test identity (a test may set which with setTestUser); the Open API calls the app makes are answered
 * from that identity; a share to QQ reports what QQ reports when the user completes it. Callbacks run at once on
 * the calling (main) thread. No network of its own.
 */
package com.tencent.tauth;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	/** Seconds a sign-in's access token stays valid. */
	private static final long EXPIRES_IN = 7776000;

	/* The local test identity that sign-in signs in */
	private static String testOpenId = "5A2D0C9E7B4F41E3A8C61D2F03B9E7C4";
	private static String testNickname = "QQ测试用户";
	private static String testGender = "女";
	private static String testFigureUrl = "";

	private String openId;
	private String accessToken;
	private long expiresAt;

	/**
	 * Sets the identity that sign-in signs in from now on.
	 * @param gender "男" or "女", as QQ answers it
	 * @param figureUrl the avatar URL answered as figureurl_qq_2
	 */
	public static void setTestUser(String openId, String nickname, String gender, String figureUrl) {
		testOpenId = openId;
		testNickname = nickname;
		testGender = gender;
		testFigureUrl = figureUrl;
	}

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Signs the test identity in at once, answering as QQ does ("sucess" is QQ's spelling). */
	public void login(Activity activity, String scope, IUiListener listener) {
		openId = testOpenId;
		setAccessToken(UUID.randomUUID().toString().replace("-", "").toUpperCase(), Long.toString(EXPIRES_IN));
		try {
			JSONObject response = new JSONObject();
			response.put("ret", 0);
			response.put("msg", "sucess");
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN);
			listener.onComplete(response);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && expiresAt > System.currentTimeMillis();
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String token, String expiresInSeconds) {
		accessToken = token;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
	}

	/**
	 * Answers the Open API calls the app makes: user/get_simple_userinfo with the test identity's profile,
	 * t/add_pic_t (a post to Tencent Weibo) as done.
	 */
	public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener, Object state) {
		// params and httpMethod are not read, so t/add_pic_t posts nothing, and a path other than
		// the two below ends in onUnknowException; the SDK sends any path it is given to the Open
		// API.
		try {
			JSONObject response = new JSONObject();
			response.put("ret", 0);
			if ("user/get_simple_userinfo".equals(graphPath)) {
				response.put("msg", "");
				response.put("nickname", testNickname);
				response.put("gender", testGender);
				response.put("figureurl_qq_2", testFigureUrl);
			} else if ("t/add_pic_t".equals(graphPath)) {
				response.put("msg", "ok");
			} else {
				listener.onUnknowException(new Exception("unknown Open API path " + graphPath), state);
				return;
			}
			listener.onComplete(response, state);
		} catch (JSONException e) {
			listener.onJSONException(e, state);
		}
	}

	/** Reports what QQ reports when the user completes the share. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		try {
			// params is not read, and onError or onCancel never run; the SDK opens QQ and answers
			// only after the share returns to the activity.
			listener.onComplete(new JSONObject().put("ret", 0));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
