/*
 * Signs the user in through QQ or Sina Weibo, once MZApplictation.netWork reports a connection,
 * and stores the result in MZApplictation. The QQ path runs in two steps that share fields.
 * BaseUiListener stores openid, access_token and the expiry, then updateUserInfo fetches the
 * profile, and requestListener sends all of it to the app server and reads back a User. The Sina
 * path is handed to MZSinaWeiBoUtil, whose SsoHandler must receive every onActivityResult. On
 * success both paths load the account with getAcount, then open SetInformation for a new user or
 * call the static onLoginCompleteListener, and finish.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.EncryptUtil;
import cn.hers.android.constant.utils.HersAgent;
import cn.hers.android.constant.utils.HttpUtil;
import cn.hers.android.constant.utils.QqUtil;

import com.ant.liao.GifView;
import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.Util;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Login extends BaseActivity {

	/**
	 * Static and recreated in every onCreate, so other code sees the instance made by the most
	 * recent Login.
	 */
	public static Tencent mTencent;
	private ProgressDialog dialog;
	/**
	 * openid, access_token and qq_expires_in are filled by BaseUiListener from the QQ login
	 * response and read later by requestListener, so they must be set before updateUserInfo runs.
	 */
	private String openid;
	private String qqnickname;
	private String access_token;
	/**
	 * Absolute expiry in epoch milliseconds, stored as a decimal string.
	 */
	public String qq_expires_in;
	private String figureurl_qq_2;

	/**
	 * onActivityResult treats this request code together with THIRD_RESULT_CODE_SUCCESS as a
	 * finished login; THIRD_RESULT_CODE_FAIL is not tested in this class.
	 */
	public final static int THIRD_REQUEST_CODE = 1;
	public final static int THIRD_RESULT_CODE_SUCCESS = 1;
	public final static int THIRD_RESULT_CODE_FAIL = 2;

	/**
	 * Static, so it survives across Login instances; it fires only for returning users, never when
	 * SetInformation is opened for a new one.
	 */
	public static OnLoginCompleteListener onLoginCompleteListener;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		dialog = new ProgressDialog(this);
		dialog.setTitle("请稍等");
		dialog.setMessage("加载中...");
		mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);
		GifView gifview =(GifView)this.findViewById(R.id.gif);       
		gifview.setGifImage(R.drawable.jiantou);  
		findViewById(R.id.login_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.qq_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Relies on the app-wide netWork flag instead of checking connectivity here.
				if (!MZApplictation.netWork) {
					Toast.makeText(getApplicationContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
				} else {
					MobclickAgent.onEvent(getApplicationContext(), "qq_login_count"); 
					// doComplete runs after BaseUiListener.onComplete has stored the openid, token
					// and expiry, so updateUserInfo can use them.
					IUiListener listener = new BaseUiListener() {
						protected void doComplete(JSONObject values) {
							dialog.show();
							updateUserInfo();
						}
					};
					mTencent.login(Login.this, "all", listener);
				}
			}
		});

		findViewById(R.id.sina_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!MZApplictation.netWork) {
					Toast.makeText(getApplicationContext(), "网络不给力！", Toast.LENGTH_SHORT).show();
				} else {
					MobclickAgent.onEvent(getApplicationContext(), "sina_login_count"); 
					sinaLogin();
				}
			}

			private void sinaLogin() {
				// The returned handler is kept so that onActivityResult can pass the Sina
				// authorization result back to it.
				mSsoHandler = MZSinaWeiBoUtil.getInstance().sinaLogin(Login.this, new OnSinaBindOrLoginCompleteListener() {

					@Override
					public void onComplete(boolean success, Bundle info) {
						if (success && info != null) {
							// A "new" value of 1 in the bundle marks a first-time user, who goes
							// to SetInformation instead of the listener.
							if (info.getInt("new") == 1) {
								Intent intent = new Intent(Login.this, SetInformation.class);
								startActivity(intent);
								finish();
							} else {
								if (onLoginCompleteListener != null) {
									onLoginCompleteListener.onComplete();
								}
								finish();
							}
							// finish() only schedules the close, so the account still loads in
							// both branches.
							getAcount();
						}
					}
				});

			}
		});
	}

	/**
	 * Turns the QQ login response into openid, token and expiry, then hands the raw response to
	 * doComplete. Subclasses override doComplete; the base version does nothing.
	 */
	private class  BaseUiListener implements IUiListener {
		@Override
		public void onComplete(JSONObject response) {

			try {
				openid = response.getString("openid");
				access_token = response.getString("access_token");
				// expires_in is in seconds, so it is scaled to milliseconds and added to the
				// current time. For example, "3600" becomes now + 3,600,000.
				long l =System.currentTimeMillis()+Long.parseLong(response.getString("expires_in"))*1000;
				qq_expires_in = Long.toString(l);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			// Errors and cancels close a dialog through Util.dismissDialog, not through the dialog
			// field.
			Util.toastMessage(Login.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.dismissDialog();
		}
	};

	private void updateUserInfo() {
		// The result arrives in requestListener, which builds the server request from this profile
		// and the stored login fields.
		mTencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener, null);
	}

	/** A QQ user-info request that failed: closes the dialog and says so. */
	private void signInFailed() {
		dialog.dismiss();
		Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
	}

	IRequestListener requestListener = new IRequestListener() {

		// Every failure type ends the same way through signInFailed, with no retry.
		@Override
		public void onUnknowException(Exception e, Object state) {
			signInFailed();
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {
			signInFailed();
		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {
			signInFailed();
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			signInFailed();
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			signInFailed();
		}

		@Override
		public void onIOException(IOException e, Object state) {
			signInFailed();
		}

		@Override
		public void onHttpStatusException(HttpStatusException e,
				Object state) {
			signInFailed();
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {
			signInFailed();
		}

		@Override
		public void onComplete(JSONObject response, Object state) {
			doComplete(response);
		}

		protected void doComplete(JSONObject response) {
			try {
				// A missing figureurl_qq_2 throws before any request is built. A response with no
				// nickname ends quietly, and only the dialog closes.
				figureurl_qq_2 = response.getString("figureurl_qq_2");
				if (response.has("nickname")) {
					qqnickname = response.getString("nickname");
					Map<String, String> params = new HashMap<String, String> ();
					// The digest is built from openid and goes out with the other params in the
					// login request.
					String md5 = EncryptUtil.md5(openid + "MOBILE_KEY_PLACEHOLDER");
					params.put("type", "qq");
					params.put("openid", openid);
					params.put("nickname", qqnickname);
					// female is "0" only when gender equals 男; an empty or any other value gives
					// "1".
					if (!response.getString("gender").equals("")) {
						if (response.getString("gender").equals("男")) {
							params.put("female", "0");
						} else {
							params.put("female", "1");
						}
					} else {
						params.put("female", "1");
					}
					params.put("token", access_token);
					params.put("expired", qq_expires_in);
					params.put("md5", md5);
					params.put("udid", HersAgent.getUid(Login.this));
					try {
						// 需要 GET_META_DATA 才能获取到 meta 数据
						ApplicationInfo appInfo = getPackageManager()
								.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
						// If the package info can't be found, "source" is left unset and the
						// request is still sent.
						String resouce = appInfo.metaData.getString("UMENG_CHANNEL");
						params.put("source", resouce);
						Log.e("-Login-QQ-----params------", params.keySet().toString());
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Any empty field fails at once. The else-if then rejects any null, so the
					// request goes out only when all four fields are non-null and non-empty.
					if ("".equals(openid) || "".equals(qqnickname) || "".equals(access_token) || "".equals(qq_expires_in)) {
						Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
					} else if (openid != null && qqnickname != null && access_token != null && qq_expires_in != null) {
						String url = "https://qa.example/mobile/login";

						// A null body from HttpUtil.get counts as failure; the finally block still
						// closes the dialog.
						String content = HttpUtil.get(url, params, null);
						if (content == null) {
							Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							String status = jsonObject.getString("status");
							// status "0" is success, "1" carries an optional error text to show,
							// and any other value gives the generic failure toast.
							if ("0".equals(status)) {
								dialog.dismiss();
								MZApplictation.user = new User(jsonObject);
								MZApplictation.user.setQqnickname(qqnickname);
								MZApplictation.user.setAvatar(figureurl_qq_2);
								// Account loading starts before the screen routes on the "new"
								// flag.
								getAcount();
								if (jsonObject.getString("new").equals("1")) {
									Intent intent = new Intent(Login.this, SetInformation.class);
									startActivity(intent);
									finish();
								} else {
									if (onLoginCompleteListener != null) {
										onLoginCompleteListener.onComplete();
									}
									finish();
								}
							} else if ("1".equals(status)) {
								if (!jsonObject.getString("error").equals("")) {
									Toast.makeText(Login.this, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
								}
								
							} else {
								Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
							}


						} catch (JSONException e) {
							// A malformed body is only logged, so the user sees nothing beyond the
							// dialog closing.
							e.printStackTrace();
						}
					} else {
						Toast.makeText(Login.this, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return, so the dialog never stays open
				// after this step.
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A finished third-party sub-screen closes the login screen; the Sina handler still
		// receives the result afterwards.
		if (requestCode == THIRD_REQUEST_CODE && resultCode == THIRD_RESULT_CODE_SUCCESS){
			if (onLoginCompleteListener != null) {
				onLoginCompleteListener.onComplete();
			}
			finish();
		}
		try {
			// Null until the Sina button is used; any exception from the callback is logged and
			// dropped.
			if (mSsoHandler != null) {

				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private SsoHandler mSsoHandler;
	@Override
	public void getAcount() {

		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String josnData, String uuid) {
				if (josnData != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(josnData);
						MZApplictation.mZAccount = new MZAccount(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		}, "http://qa.example/mobile/account", null, UUID.randomUUID().toString());
	}
}
