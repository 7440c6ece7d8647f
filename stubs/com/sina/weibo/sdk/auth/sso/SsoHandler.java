/*
 * Stand-in (stubs/) for the Sina Weibo SDK 2.x's SsoHandler: Weibo sign-in is not to be had here. authorize()
 * completes at once for a local test identity (a test may set which with setTestUser), handing the listener the
 * keys Weibo hands (uid, access_token, expires_in). The same identity's profile (users/show.json) is answered by
 * the server replacement (stubs/mzserver/Weibo.java), which reads the identity here. No network of its own.
 */
package com.sina.weibo.sdk.auth.sso;

import java.util.UUID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/** Seconds a sign-in's access token stays valid. */
	private static final long EXPIRES_IN = 7776000;

	/* The local test identity that sign-in signs in (gender "m", "f" or "n", as Weibo answers it) */
	public static String testUid = "1000000001";
	public static String testName = "微博测试用户";
	public static String testGender = "f";

	public static void setTestUser(String uid, String name, String gender) {
		testUid = uid;
		testName = name;
		testGender = gender;
	}

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("uid", testUid);
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", Long.toString(EXPIRES_IN));
		// onComplete runs inside authorize, before it returns, and onCancel or onWeiboException
		// never run; the SDK's sign-in answers later, through authorizeCallBack from the
		// activity's onActivityResult.
		listener.onComplete(values);
	}

	/** Nothing is left to finish: authorize() has already answered. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
