/*
 * Shows a five-page vertical pager with login pages at both ends and three image pages between,
 * and signs the user in through QQ or Sina Weibo. For QQ, a login click creates the Tencent
 * instance. BaseUiListener then stores the openid, the token and an absolute expiry time, and its
 * doComplete override shows the dialog and calls updateUserInfo. The requestListener's response
 * builds the server login parameters and sends the user to SetInformation, to the static
 * onLoginCompleteListener, or to MainActivity. Weibo login goes through MZSinaWeiBoUtil, and
 * onActivityResult passes results on to the SsoHandler it returns.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hers.android.constant.utils.EncryptUtil;
import cn.hers.android.constant.utils.HersAgent;
import cn.hers.android.constant.utils.HttpUtil;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.verticalvp.PagerAdapter;
import com.obrovel.mzwd.verticalvp.VerticalViewPager;
import com.obrovel.mzwd.view.LoginView;
import com.obrovel.mzwd.view.MyGifView;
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

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Welcome extends BaseActivity {

	private VerticalViewPager mViewPager;
	/**
	 * When set, every successful login route calls this and finishes the activity instead of
	 * opening MainActivity.
	 */
	public static OnLoginCompleteListener onLoginCompleteListener;
	private ProgressDialog dialog;
	/**
	 * Set once in onCreate from Util.detect; when false, a toast is shown and no page change
	 * listener is registered, but the pager still gets its adapter.
	 */
	private boolean hasNet = true;
	/**
	 * Kept from sinaLogin so onActivityResult can hand the authorization result back to it.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Replaced on every QQ click; updateUserInfo relies on it already being set by that click.
	 */
	public static Tencent mTencent;
	/**
	 * openid and access_token come from the QQ authorization response, while qqnickname and
	 * figureurl_qq_2 come from the later user-info response.
	 */
	private String openid, access_token, qqnickname, figureurl_qq_2;
	/**
	 * Absolute expiry in milliseconds since the epoch, not the raw lifetime in seconds that QQ
	 * returns.
	 */
	public String qq_expires_in;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// Created here but shown only once QQ authorization has completed; the user-info paths
		// dismiss it.
		dialog = new ProgressDialog(this);
		dialog.setTitle("请稍等");
		dialog.setMessage("加载中...");

		hasNet = Util.detect(this);
		mViewPager = (VerticalViewPager) findViewById(R.id.viewpager);
		mViewPager.setAdapter(new MyPagerAdapter());

		if (!hasNet) {
			Toast.makeText(this, "网络异常.", Toast.LENGTH_LONG).show();
		} else {
			mViewPager
					.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
						}

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}

					});

		}

	}

	/** Receives the QQ user info and logs the user in on the server. */
	/** A QQ user-info request that failed: closes the dialog and says so. */
	private void signInFailed() {
		// Shared by every failure callback of requestListener, so each network or parse error
		// gives the same toast.
		dialog.dismiss();
		Toast.makeText(Welcome.this, "登录失败", Toast.LENGTH_SHORT).show();
	}

	IRequestListener requestListener = new IRequestListener() {
		// Turns the QQ user-info response into a request to the server login endpoint, then routes
		// the user by the reply.
		protected void doComplete(JSONObject response) {
			Log.e("doComplete", response.toString());
			try {
				// A missing avatar field throws here and jumps to the outer catch, skipping the
				// login; the finally block still closes the dialog.
				figureurl_qq_2 = response.getString("figureurl_qq_2");
				// Without a nickname no request is sent at all, and only the dialog is dismissed.
				if (response.has("nickname")) {
					qqnickname = response.getString("nickname");
					Map<String, String> params = new HashMap<String, String>();
					// The signature is the MD5 of the openid followed by a fixed suffix, so it
					// changes whenever the openid does.
					String md5 = EncryptUtil.md5(openid
							+ "YOUR_MD5_KEY");
					params.put("type", "qq");
					params.put("openid", openid);
					params.put("nickname", qqnickname);
					// Only the exact value "男" gives female=0; an empty gender or any other value
					// gives female=1.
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
					params.put("udid", HersAgent.getUid(Welcome.this));

					try {
						// The source parameter comes from the UMENG_CHANNEL manifest meta-data; if
						// the package lookup fails, the parameter is left out and the login still
						// goes ahead.
						ApplicationInfo appInfo = getPackageManager()
								.getApplicationInfo(getPackageName(),
										PackageManager.GET_META_DATA);
						String resouce = appInfo.metaData
								.getString("UMENG_CHANNEL");
						params.put("source", resouce);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					// Empty strings are rejected first; a null field falls through to the last
					// else branch, which shows the same toast.
					if ("".equals(openid) || "".equals(qqnickname)
							|| "".equals(access_token)
							|| "".equals(qq_expires_in)) {
						Toast.makeText(Welcome.this, "登录失败",
								Toast.LENGTH_SHORT).show();
					} else if (openid != null && qqnickname != null
							&& access_token != null
							&& qq_expires_in != null) {
						String content = HttpUtil.get(
								"https://qa-service.example/mobile/login", params, null);
						Log.e("https://qa-service.example/mobile/login", content + "");
						// A null reply stops here, and the finally block still dismisses the
						// dialog.
						if (content == null) {
							Toast.makeText(Welcome.this, "登录失败",
									Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(
									content);

							String status = jsonObject
									.getString("status");
							// A status of "0" means success; "1" shows the server's error text if
							// there is any; any other value gets the generic failure toast.
							if ("0".equals(status)) {
								dialog.dismiss();
								// The User is built from the server reply, and its nickname and
								// avatar are then overwritten with the QQ values.
								MZApplictation.user = new User(jsonObject);
								MZApplictation.user.setQqnickname(qqnickname);
								MZApplictation.user.setAvatar(figureurl_qq_2);
								getAcount();
								// If the reply has no "new" key, getString throws into the inner
								// catch and no navigation happens, even though the user is already
								// stored.
								if (jsonObject.getString("new").equals(
										"1")) {
									Intent intent = new Intent(
											Welcome.this,
											SetInformation.class);
									Welcome.this.startActivity(intent);
									Welcome.this.finish();

								} else {
									// The same three-way routing is used by the Weibo callback and
									// by onActivityResult.
									if (onLoginCompleteListener != null) {
										onLoginCompleteListener
												.onComplete();
										Welcome.this.finish();
									} else {
										Intent intent = new Intent(
												Welcome.this,
												MainActivity.class);
										Welcome.this.startActivity(intent);
										Welcome.this.finish();
									}

								}
							} else if ("1".equals(status)) {
								if (!jsonObject.getString("error").equals(
										"")) {
									Toast.makeText(Welcome.this,
											jsonObject.getString("error"),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Welcome.this, "登录失败",
											Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(Welcome.this, "登录失败",
										Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged, so the user sees no
							// toast.
							Log.e("AuthDialogListener", e.toString());
							e.printStackTrace();
						}

					} else {
						Toast.makeText(Welcome.this, "登录失败",
								Toast.LENGTH_SHORT).show();
					}// else end
				}// nickname end
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including early returns and exceptions, so the dialog never
				// stays open after a response.
				dialog.dismiss();
			}

		}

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
	};

	private void updateUserInfo() {
		// Asynchronous; the result or any failure arrives at requestListener.
		mTencent.requestAsync("user/get_simple_userinfo",
				null, "GET", requestListener, null);

	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			try {
				openid = response.getString("openid");
				access_token = response.getString("access_token");
				// Example: expires_in "7776000" gives now plus 7,776,000,000 ms, stored as a
				// decimal string.
				qq_expires_in = Long.toString((System.currentTimeMillis() + (Long
						.parseLong(response.getString("expires_in")) * 1000)));
			} catch (JSONException e) {
				// If a field is missing, the earlier values are kept, or stay null, and doComplete
				// still runs.
				e.printStackTrace();
			}

			// The base hook does nothing; the click handlers override it to show the dialog and
			// fetch the user info.
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			// Errors and cancels go through Util.dismissDialog rather than through the activity's
			// dialog field.
			Util.toastMessage(Welcome.this, "onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.dismissDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with result 1 leads to the same routing as a login; in this branch the
		// activity is not finished when MainActivity is started.
		if (requestCode == 1 && resultCode == 1) {
			if (onLoginCompleteListener != null) {
				onLoginCompleteListener.onComplete();
				Welcome.this.finish();
			} else {
				Intent intent = new Intent(Welcome.this, MainActivity.class);
				Welcome.this.startActivity(intent);
			}
		}

		// Every result is also passed to the Weibo SsoHandler so its single sign-on can finish;
		// exceptions from it are only logged.
		try {
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());
			e.printStackTrace();
		}
	}

	private void sinaLogin() {
		MZSinaWeiBoUtil sinaWeiBoUtil = MZSinaWeiBoUtil.getInstance();
		mSsoHandler = sinaWeiBoUtil.sinaLogin(this,
				new OnSinaBindOrLoginCompleteListener() {

					@Override
					public void onComplete(boolean status, Bundle extras) {
						// 设置资料
						if (status && extras != null) {
							// getInt returns 0 when "new" is absent, so such a login is treated as
							// a returning user.
							int isNew = extras.getInt("new");
							if (isNew == 1) {
								Intent intent = new Intent(Welcome.this,
										SetInformation.class);
								Welcome.this.startActivity(intent);
								Welcome.this.finish();

							} else {
								if (onLoginCompleteListener != null) {
									onLoginCompleteListener.onComplete();
									Welcome.this.finish();
								} else {
									Intent intent = new Intent(Welcome.this,
											MainActivity.class);
									Welcome.this.startActivity(intent);
									Welcome.this.finish();
								}

							}
							// Called after the navigation has started and finish has been
							// requested.
							getAcount();
						}
					}
				});
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fixed: position 0 and position 4 are login pages, and positions 1 to 3 are images.
			return 5;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View rootview = null;
			if (position == 0) {
				final LoginView loginview = new LoginView(Welcome.this);
				// The buttons are reached through LoginView's static fields, not through the
				// loginview instance.
				LoginView.login_view_qq.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A fresh Tencent instance is created on each click and stored in the
						// static field.
						mTencent = Tencent.createInstance(
								QqUtil.QQ_APP_KEY,
								Welcome.this);
						MobclickAgent.onEvent(
								Welcome.this.getApplicationContext(),
								"qq_login_count");
						IUiListener listener = new BaseUiListener() {
							@Override
							protected void doComplete(JSONObject values) {
								dialog.show();
								updateUserInfo();

							}
						};

						// The "all" scope is requested; on success BaseUiListener stores the
						// tokens before its doComplete override runs.
						mTencent.login(Welcome.this, "all", listener);

					}

				});
				LoginView.login_view_sina
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(
										Welcome.this.getApplicationContext(),
										"sina_login_count");
								sinaLogin();

							}

						});
				// Only the first page offers cancel, which just closes the activity.
				LoginView.login_cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Welcome.this.finish();
					}

				});
				// Moves to the first image page.
				LoginView.gf.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mViewPager.setCurrentItem(1);

					}

				});
				container.addView(loginview);
				rootview = loginview;
			} else if (position == 1) {
				ImageView imageView = new ImageView(Welcome.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				imageView.setImageResource(R.drawable.welcome01);
				// The image is handed to a MyGifView, and that view, not the image, becomes the
				// page.
				MyGifView gifView = new MyGifView(Welcome.this);
				gifView.setWel(imageView);
				container.addView(gifView);
				rootview = gifView;
			} else if (position == 2) {
				ImageView imageView = new ImageView(Welcome.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				imageView.setImageResource(R.drawable.welcome02);
				MyGifView gifView = new MyGifView(Welcome.this);
				gifView.setWel(imageView);

				container.addView(gifView);
				rootview = gifView;
			} else if (position == 3) {
				ImageView imageView = new ImageView(Welcome.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				imageView.setImageResource(R.drawable.welcome03);
				MyGifView gifView = new MyGifView(Welcome.this);
				gifView.setWel(imageView);
				container.addView(gifView);
				rootview = gifView;
			} else if (position == 4) {

				// Same QQ and Weibo bindings as page 0, but without a cancel handler.
				final LoginView loginview = new LoginView(Welcome.this);
				LoginView.login_view_qq.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						mTencent = Tencent.createInstance(
								QqUtil.QQ_APP_KEY,
								Welcome.this);
						MobclickAgent.onEvent(
								Welcome.this.getApplicationContext(),
								"qq_login_count");
						IUiListener listener = new BaseUiListener() {
							@Override
							protected void doComplete(JSONObject values) {
								dialog.show();
								updateUserInfo();

							}
						};

						mTencent.login(Welcome.this, "all", listener);

					}

				});
				LoginView.login_view_sina
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MobclickAgent.onEvent(
										Welcome.this.getApplicationContext(),
										"sina_login_count");
								sinaLogin();

							}

						});
				// Hidden here because there is no following image page to move to.
				LoginView.gf.setVisibility(View.GONE);
				container.addView(loginview);
				rootview = loginview;

			}
			// Positions outside 0 to 4 would return null; getCount keeps the pager within that
			// range.
			return rootview;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, which is also the key object.
			container.removeView((View) object);
		}
	}

}
