/*
 * Runs the settings screen: it shows the app version, which kind of account is signed in, QQ and
 * Sina Weibo binding rows, and switches for answer notices, system notices and the public diary.
 * onCreate runs once because the instance is retained. It reads the cached notice switches and
 * starts loading the account. onCreateView reuses one inflated view, onStart looks up that view's
 * widgets and wires their listeners on every start, and onResume refreshes the binding labels.
 * Account and user data live in the static fields of MZApplictation, which this screen both reads
 * and overwrites. A QQ bind runs doLogin, then BaseUiListener.onComplete, then updateUserInfo,
 * then a server bind request.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.CheckVersionFinishCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.BitmapUtil;
import cn.hers.android.constant.utils.CheckVersion;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.NewUserGuid;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.StatusUtil;
import com.obrovel.mzwd.util.Util;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the instance is retained, its fields (the inflated view, the cached switch values, the
 * QQ credentials) outlive each recreated activity.
 */
public class SettingFragment extends Fragment{
	public static final String CHECK_BIND = null;
	/**
	 * Public and static, so it can be reached without a reference to this fragment; it is
	 * overwritten on every sinaBind call.
	 */
	public static SsoHandler mSsoHandler;
	private Activity activity;
	private LinearLayout settingView;
	private ImageView setting_huida,setting_xitong,qqArrows,sinaArrows;
	private TextView qqText,sinaText,login_user;
	/**
	 * Both default to true and change in onCreate only when the cache holds a non-empty value; any
	 * cached value other than "on" reads as off.
	 */
	private boolean huidaValue = true,xitongValue = true;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private FriendFragment1 fragment;
	private Tencent mTencent;
	/**
	 * Holds "on" or "off" and is sent as public_diary; a tap flips it before the request goes out.
	 */
	private String dailyValue = "on";
	/**
	 * Set by BaseUiListener.onComplete from the QQ login response and read later by the bind
	 * request in updateUserInfo; it stays null if no login has reported success yet.
	 */
	private String openId;
	private String qqToken;
	private String qq_expires_in;
	/**
	 * Filled from the QQ profile response, then pushed to the server and copied into the shared
	 * account and user after a successful bind.
	 */
	private String nickName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With retain on, a configuration change keeps this object and skips onCreate, which is
		// why onCreateView must reuse settingView instead of inflating again.
		this.setRetainInstance(true);
		activity = getActivity();
		// The one QQ SDK instance that both doLogin and updateUserInfo use, so the session that
		// login opens is the one the profile request checks.
		mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, activity);
		String huidaContent = StatusUtil.getAnswer();
		String xitongContent = StatusUtil.getSystem();
		// For example, a cached "off" gives false and any other text such as "xyz" also gives
		// false, while null or "" keeps the default true.
		if (huidaContent != null && !"".equals(huidaContent)) {
			if(huidaContent.equals("on")){
				huidaValue = true;
			}else{
				huidaValue = false;
			}
		}
		if (xitongContent != null && !"".equals(xitongContent)) {
			if(xitongContent.equals("on")){
				xitongValue = true;
			}else{
				xitongValue = false;
			}
		}
		// Runs after the switch values are read; the account arrives asynchronously into
		// MZApplictation.mZAccount.
		getAcount();
	}
	
	
	/**
	 * The key "answer_notice" selects the answer switch and any other key selects the system
	 * switch; a value of "on" turns it on and anything else turns it off. The method updates the
	 * icon, the field and the StatusUtil cache together, and it needs the ImageViews that onStart
	 * assigns.
	 */
	private void changeNotice(String mykey,String value){
		MobclickAgent.onEvent(getActivity(),"set_answer_notice_count");
		if(mykey.equals("answer_notice")){
			if(value.equals("on")){
				setting_huida.setImageResource(R.drawable.on);
				huidaValue = true;
				StatusUtil.cacheAnswer("on");
			}else{
				setting_huida.setImageResource(R.drawable.off);
				huidaValue = false;
				StatusUtil.cacheAnswer("off");
			}
		}else{
			if(value.equals("on")){
				setting_xitong.setImageResource(R.drawable.on);
				xitongValue = true;
				StatusUtil.cacheSystem("on");
			}else{
				setting_xitong.setImageResource(R.drawable.off);
				xitongValue = false;
				StatusUtil.cacheSystem("off");
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.e("SettingFragment", "-onCreateView-");
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// sign-ins then use (onCreate runs once).
		activity = getActivity();
		// Inflated only on the first call and then returned again on every later call, so widget
		// state and listeners carry over between activities.
		if(settingView == null){
			settingView = (LinearLayout) inflater.inflate(R.layout.setting, null);
			settingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
		}else if(settingView.getParent() != null){
			// Still in the destroyed activity's container.
			((ViewGroup) settingView.getParent()).removeView(settingView);
		}
		return settingView;
	}
	
	/**
	 * Does nothing until both the user and the account are loaded. For a "qq" account it labels
	 * the login as QQ, fills the QQ row, and fills the Sina row only if a Sina id is present. A
	 * "weibo" account gets the mirror image, and any other type leaves the rows untouched. Both
	 * onResume and the account download call it.
	 */
	private void updateStatus(){
		if(MZApplictation.user != null && MZApplictation.mZAccount != null){
			if(MZApplictation.mZAccount.getType().equals("qq")){
				login_user.setText("QQ登录用户("+MZApplictation.user.getUsername()+")");
				qqArrows.setVisibility(View.GONE);
				qqText.setText(MZApplictation.mZAccount.getQqName());	
				if(!TextUtils.isEmpty(MZApplictation.mZAccount.getSinaId())){
					sinaArrows.setVisibility(View.GONE);
					sinaText.setText(MZApplictation.mZAccount.getSinaName());
				}
			}else if(MZApplictation.mZAccount.getType().equals("weibo")){
				login_user.setText("新浪微博用户("+MZApplictation.user.getUsername()+")");
				sinaArrows.setVisibility(View.GONE);
				sinaText.setText(MZApplictation.mZAccount.getSinaName());
				if(!TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())){
					qqArrows.setVisibility(View.GONE);
					qqText.setText(MZApplictation.mZAccount.getQqName());
				}
			}
		}
	}
	/**
	 * Shows a progress dialog that only bindFailed, BaseUiListener's onError or onCancel, or the
	 * bind callback closes. A successful login first stores the credentials in
	 * BaseUiListener.onComplete and then reaches updateUserInfo through doComplete.
	 */
	private void doLogin() {
		Util.showProgressDialog(activity, null, null);
		IUiListener listener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				updateUserInfo();
			}
		};
		// The "all" scope is passed straight to the QQ SDK login.
		mTencent.login(activity, "all", listener);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/** A QQ bind that failed: says so and closes the dialog. */
	private void bindFailed() {
		Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
		Util.dismissDialog();
	}

	/**
	 * Only runs when the QQ session is valid. Every transport or parse failure of the profile
	 * request goes to bindFailed. A profile that contains a nickname leads to a bind request
	 * carrying the stored openId, token and expiry.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IRequestListener requestListener = new IRequestListener() {

				@Override
				public void onUnknowException(Exception e, Object state) {
					bindFailed();
				}

				@Override
				public void onSocketTimeoutException(
						SocketTimeoutException e, Object state) {
					bindFailed();
				}

				@Override
				public void onNetworkUnavailableException(
						NetworkUnavailableException e, Object state) {
					bindFailed();
				}

				@Override
				public void onMalformedURLException(
						MalformedURLException e, Object state) {
					bindFailed();
				}

				@Override
				public void onJSONException(JSONException e, Object state) {
					bindFailed();
				}

				@Override
				public void onIOException(IOException e, Object state) {
					bindFailed();
				}

				@Override
				public void onHttpStatusException(HttpStatusException e,
						Object state) {
					bindFailed();
				}

				@Override
				public void onConnectTimeoutException(
						ConnectTimeoutException e, Object state) {
					bindFailed();
				}
				
				@Override
				public void onComplete(final JSONObject response, Object state) {
					try {
						// A profile without "nickname" counts as a failed bind.
						if(response.has("nickname")){
							nickName = response.getString("nickname");
							Map<String, String> params = new HashMap<String, String>();
							params.put("target", "qq");
							params.put("openid", openId);
							params.put("nickname", nickName);
							params.put("token", qqToken);
							params.put("expired", qq_expires_in);
							// Each request gets a random UUID as its key, so no two bind requests
							// share one.
							JsonDataAsyncTask.getInstance().get(
									new JsonDataAsyncTaskCallback() {
										@Override
										public void jsonDataAsyncTaskFinish(
												String content, String key) {
											// A null content means the request itself failed.
											if (content == null) {
												bindFailed();
												return;
											}
											try {
												JSONObject jsonObject = new JSONObject(content);
												String status= jsonObject.getString("status");
												// Status "0" copies the credentials into the shared
												// account and user and marks the QQ row as bound.
												// Status "1" shows the server's error text, or a
												// generic failure when that text is "", and any
												// other status shows the generic failure.
												if("0".equals(status)){
													MZApplictation.mZAccount.setOpenId(openId);
													MZApplictation.mZAccount.setQqToken(qqToken);
													MZApplictation.mZAccount.setQqName(nickName);
													MZApplictation.mZAccount.setExpired(qq_expires_in);
													MZApplictation.user.setQqnickname(nickName);
													qqText.setText(nickName);
													qqArrows.setVisibility(View.GONE);
													Toast.makeText(activity, "绑定成功！", Toast.LENGTH_SHORT).show();
												}else if ("1".equals(status)) {
													if (!jsonObject.getString("error").equals("")) {
														Toast.makeText(activity, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
													}else{
														Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
													}
												}else{
													Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// Also reached after a JSONException, because the
											// catch block falls through, so every callback that
											// gets content closes the dialog.
											Util.dismissDialog();
										}
									},"https://qa.service.example/mobile/bind", params,UUID.randomUUID().toString());
							
						}else{
							bindFailed();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			// A GET request with no parameters and a null state object.
			mTencent.requestAsync("user/get_simple_userinfo", null,"GET", requestListener, null);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		// Refreshes the binding rows each time the screen comes back, for example after returning
		// from a login screen.
		updateStatus();
		super.onResume();
	}

	/**
	 * Runs on every start. setOnClickListener replaces the listener it finds, so running this
	 * again on the reused view does not stack handlers.
	 */
	@Override
	public void onStart() {
		// If the package lookup throws NameNotFoundException, the version text keeps whatever the
		// layout gave it.
		TextView version = (TextView) settingView.findViewById(R.id.more_version_text);
		try {
			PackageManager packManager = activity.getPackageManager();
			PackageInfo packInfo = packManager.getPackageInfo(activity.getPackageName(), 0);
			version.setText("当前版本号 " + packInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		login_user = (TextView) settingView.findViewById(R.id.login_user);
		sinaArrows = (ImageView) settingView.findViewById(R.id.sina_arrows);
		qqArrows = (ImageView) settingView.findViewById(R.id.qq_arrows);
		sinaText = (TextView) settingView.findViewById(R.id.sina_text);
		qqText = (TextView) settingView.findViewById(R.id.qq_text);
		settingView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) activity).getSlidingMenu().toggle();
				MobclickAgent.onEvent(getActivity(),"left_menu_count");
			}
		});
		
		final ImageView daily_swicth = (ImageView) settingView.findViewById(R.id.daily_swicth);
		// With no user loaded, dailyValue keeps its last value and the icon keeps its previous
		// image.
		if(MZApplictation.user != null){
			if(MZApplictation.user.getPublic_diary().equals("on")){
				dailyValue = "on";
				daily_swicth.setImageResource(R.drawable.off);
			}else {
				dailyValue = "off";
				daily_swicth.setImageResource(R.drawable.on);
				}
		}
		// The callback copies dailyValue into the user for any response, including a null one, so
		// the local flag follows the tap.
		daily_swicth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"set_diary_notice_count");
				if(dailyValue.equals("on")){
					dailyValue = "off";
					daily_swicth.setImageResource(R.drawable.on);
				}else {
					dailyValue = "on";
					daily_swicth.setImageResource(R.drawable.off);
				}
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("public_diary",dailyValue+"");
				JsonDataAsyncTask.getInstance().post(
						new JsonDataAsyncTaskCallback() {
							@Override
							public void jsonDataAsyncTaskFinish(
									String content, String key) {
								Log.e("content----", content+"");
								if(MZApplictation.user != null)
									MZApplictation.user.setPublic_diary(""+dailyValue);
							}
						}, "https://qa.service.example/mobile/update_profile",
						params, UUID.randomUUID().toString());
			}
		});
		
		setting_huida = (ImageView) settingView.findViewById(R.id.setting_huida);
		if(huidaValue){
			setting_huida.setImageResource(R.drawable.on);
		}else{
			setting_huida.setImageResource(R.drawable.off);
		}
		
		// Refused while offline. Otherwise it toggles through changeNotice, which writes only to
		// the local StatusUtil cache.
		setting_huida.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MZApplictation.netWork)
					Toast.makeText(getActivity(), "网络不给力！",Toast.LENGTH_SHORT).show();
				else{
					if(huidaValue){
						changeNotice("answer_notice", "off");
					}else{
						changeNotice("answer_notice", "on");
					}
				}
			}
		});
		
		
		setting_xitong = (ImageView) settingView.findViewById(R.id.setting_xitong);
		if(xitongValue){
			setting_xitong.setImageResource(R.drawable.on);
		}else{
			setting_xitong.setImageResource(R.drawable.off);
		}
		
		setting_xitong.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!MZApplictation.netWork)
					Toast.makeText(getActivity(), "网络不给力！",Toast.LENGTH_SHORT).show();
				else{
					if(xitongValue){
						changeNotice("system_notice", "off");
					}else{
						changeNotice("system_notice", "on");
					}	
				}
			}
		});

		// Resets FriendListChildFragment.action to 0, then shows the fragment tagged "Friend1",
		// creating and adding it only on first use. The current fragment is hidden and pushed on
		// the back stack under its tag so that back returns to it. An OutOfMemoryError is caught
		// and logged.
		settingView.findViewById(R.id.setting_friends).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					MobclickAgent.onEvent(getActivity(),"invite_friends_page_count");
					FriendListChildFragment.action = 0;
					fragmentManager = getActivity().getSupportFragmentManager();
					transaction = fragmentManager.beginTransaction();
					transaction.setCustomAnimations(R.anim.push_right_in,R.anim.activity_hide);//添加fragment的切换动画
					fragment = (FriendFragment1) fragmentManager.findFragmentByTag("Friend1");
					if (fragment == null) {
						fragment = new FriendFragment1();
						transaction.add(R.id.content, fragment, "Friend1");
					}
					// The hide and the back-stack entry happen only when a fragment with the
					// current tag exists.
					if (fragmentManager.findFragmentByTag(MainActivity.currentFragment) != null)
						transaction.addToBackStack(MainActivity.currentFragment).hide(fragmentManager.findFragmentByTag(MainActivity.currentFragment));
					
					transaction.show(fragment).commit();
					// Set after the commit so that the next navigation hides "Friend1".
					MainActivity.currentFragment = "Friend1";
				}catch(OutOfMemoryError e){
					System.gc();
					e.printStackTrace();
				}
			}
		});
			
		//反馈方式
		settingView.findViewById(R.id.setting_fankui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"set_feedback_count");
				// A fresh FeedbackAgent is built on each tap to open the feedback screen.
				FeedbackAgent agent = new FeedbackAgent(activity);
				agent.startFeedbackActivity();
			}
		});
				
		//新手指引
		settingView.findViewById(R.id.new_user_guid).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(getActivity(), NewUserGuid.class);
					startActivity(intent);
				} catch (OutOfMemoryError e) {
					System.gc();
					e.printStackTrace();
				}
			}
		});
	
		//清除缓存
		settingView.findViewById(R.id.setting_clean_cache).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"set_clean_cache_count");
				BitmapUtil.cleanCache(activity);
			}
		});
		
		//检测版本
		settingView.findViewById(R.id.more_version).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MZApplictation.netWork)
					Toast.makeText(getActivity(), "网络不给力！",Toast.LENGTH_SHORT).show();
				else{
					MobclickAgent.onEvent(getActivity(),"set_check_version_count");
					// Only notUpdate shows anything here, namely an "already latest" dialog;
					// finish and close are left empty.
					CheckVersion.checkLoad(activity, "com.obrovel.mzwd", "https://qa.service.example/mobile/android_version",
							new CheckVersionFinishCallback() {
								@Override
								public void notUpdate() {
								new AlertDialog.Builder(activity)
										.setTitle("美人帮")
										.setMessage("当前已是最新版本！")
										.setNegativeButton("确定", new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).show();
								}
			
								@Override
								public void finish() {
								}
								
								@Override
								public void close() {
								}
			
					});
				}
			}
		});
		//新浪绑定
		settingView.findViewById(R.id.sina_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(),"set_sina_binding_count");
				// The Sina row reacts only for accounts of type "qq". Only an exact empty Sina id
				// starts a bind, and any other value, null included, opens the unbind
				// confirmation.
				if(MZApplictation.mZAccount != null && MZApplictation.mZAccount.getType().equals("qq")){
					if(!MZApplictation.netWork)
						Toast.makeText(getActivity(), "网络不给力！",Toast.LENGTH_SHORT).show();
					else{
						if ("".equals(MZApplictation.mZAccount.getSinaId())) {
							sinaBind();
						}
						else {
							new AlertDialog.Builder(activity)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The unbind request sends no parameters. A null content is
									// ignored with no message, and status "0" clears the Sina
									// fields.
									JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
										@Override
										public void jsonDataAsyncTaskFinish(
												String content, String key) {
												if(content!=null){
													try {
														JSONObject jsonObject=new JSONObject(content);
														if("0".equals(jsonObject.optString("status"))){
															// Set to "" rather than cleared, so the check above
															// sends the next tap to sinaBind.
															MZApplictation.mZAccount.setSinaId("");
															MZApplictation.mZAccount.setSinaName("");
															MZApplictation.mZAccount.setAuth("");
															Toast.makeText(activity, "解除绑定成功！", Toast.LENGTH_SHORT).show();
															sinaText.setText("点击绑定新浪微博");
															sinaArrows.setVisibility(View.VISIBLE);
														}else{
															Toast.makeText(activity,jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}	
										}
									},"https://qa.service.example/mobile/unbind", null,UUID.randomUUID().toString());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {	
								@Override
								public void onClick(DialogInterface dialog, int which) {	
								}
							}).setMessage("您将解除新浪微博绑定").show();
						}	
					}
				}		
			}
		});
		
		//QQ绑定
		settingView.findViewById(R.id.qq_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MZApplictation.netWork)
					Toast.makeText(getActivity(), "网络不给力！",Toast.LENGTH_SHORT).show();
				else{
					MobclickAgent.onEvent(getActivity(),"set_qq_binding_count");
					// The QQ row reacts only for "weibo" accounts; TextUtils.isEmpty treats a null
					// openId and "" the same, and either one starts a login.
					if(MZApplictation.mZAccount != null && MZApplictation.mZAccount.getType().equals("weibo")){
						if (TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())) {
							doLogin();
						}else{
							new AlertDialog.Builder(activity)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
										@Override
										public void jsonDataAsyncTaskFinish(
												String content, String key) {
												if(content!=null){
													try {
														JSONObject jsonObject=new JSONObject(content);
														if("0".equals(jsonObject.optString("status"))){
															MZApplictation.mZAccount.setQqName("");
															// Emptying openId makes the next tap go to doLogin
															// and makes updateStatus stop showing the QQ name.
															MZApplictation.mZAccount.setOpenId("");
															MZApplictation.mZAccount.setQqToken("");
															Toast.makeText(activity, "解除绑定成功！", Toast.LENGTH_SHORT).show();
															qqText.setText("点击绑定QQ");
															qqArrows.setVisibility(View.VISIBLE);
														}else{
															Toast.makeText(activity,jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}	
										}
									},"https://qa.service.example/mobile/unbind", null,UUID.randomUUID().toString());
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {	
								public void onClick(DialogInterface dialog, int which) {	
								}
							}).setMessage("您将解除QQ账号绑定").show();
						}
					}
				}		
			}
		});
		// Called last, after every widget has been looked up and wired.
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Hands the Sina authorisation to MZSinaWeiBoUtil. On success with a non-null bundle it stores
	 * "name", "access_token" and "uid" in the shared account, and the check in the Sina row's
	 * handler then reads the new uid as bound.
	 */
	private void sinaBind() {
    	mSsoHandler = MZSinaWeiBoUtil.getInstance().sinaBind(getActivity(), new OnSinaBindOrLoginCompleteListener() {
			@Override
			public void onComplete(boolean success, Bundle info) {
				if(success && info != null){
					sinaText.setText(info.getString("name"));
					MZApplictation.mZAccount.setSinaName(info.getString("name"));
					MZApplictation.mZAccount.setAuth(info.getString("access_token"));
					MZApplictation.mZAccount.setSinaId(info.getString("uid"));
				}
			}
		});
	}
	
	/**
	 * Base listener for QQ login: onComplete records the credentials and then calls doComplete,
	 * which subclasses override, as doLogin does to start updateUserInfo. Errors and cancels only
	 * close the dialog.
	 */
	private class BaseUiListener implements IUiListener{
		@Override
		public void onComplete(JSONObject response) {
			try {
				// Credentials are stored only when msg equals "sucess". Otherwise the fields keep
				// their earlier values, null on a first attempt, but doComplete still runs.
				if(response.getString("msg").equals("sucess")){
					openId = response.getString("openid");
					qqToken = response.getString("access_token");
					// Turns a lifetime in seconds into an absolute time in milliseconds. For
					// example, a current time of 1000000 and expires_in "7776000" give 1000000 +
					// 7776000000 = 7777000000.
					qq_expires_in = Long.toString(System.currentTimeMillis()+ Long.parseLong(response.getString("expires_in"))* 1000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete(response);
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
			// The error detail from the SDK is shown in a toast before the dialog is closed.
			Util.toastMessage(activity,"Questioning_BaseUiListener_onError: " + e.errorDetail);
			Util.dismissDialog();
		}
		
		@Override
		public void onCancel() {
			Util.dismissDialog();
		}
	}
	
	/**
	 * Does nothing once an account is loaded. A response that fails to parse leaves the account
	 * null, so the next call tries again. On success it builds MZAccount from the JSON and
	 * refreshes the binding rows.
	 */
	public void getAcount() {
		if(MZApplictation.mZAccount == null){
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					if(content != null){
						try {
							JSONObject jsonObject = new JSONObject(content);
							MZApplictation.mZAccount = new MZAccount(jsonObject);
							updateStatus();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, "https://qa.service.example/mobile/account", null,UUID.randomUUID().toString());
		}
	}
}
