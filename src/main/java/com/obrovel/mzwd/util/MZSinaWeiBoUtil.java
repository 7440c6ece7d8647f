/*
 * Runs the Sina Weibo flows for login, binding and sharing through one shared instance. For login
 * or bind, a public method stores the Activity, shows a progress dialog and starts SSO
 * authorization. AuthListener then saves the token and fetches the Weibo profile for the name and
 * gender. That reply is routed to the private sinaBind or sinaLogin, which posts to the app server
 * and reports to the caller's listener. For sharing, shareOnSina records shareType and the
 * optional listener, then builds a text or image request; onResponse later reads both to decide
 * the outcome, so it relies on shareOnSina having run first.
 */
package com.obrovel.mzwd.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.EncryptUtil;
import cn.hers.android.constant.utils.HersAgent;

import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.listener.OnSinaShareCompleteListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布<span style='color:red;'>新浪微博</span>相关业务
 * 这里的发布包含新浪微博的授权，登录，绑定，发布
 */
public class MZSinaWeiBoUtil {
	
	/* 新浪微博绑定登录标识 */
	public static final int SINA_BIND = 1;
	/**
	 * Passed to AuthListener as its type, so the profile callback knows whether to call the
	 * private sinaBind or sinaLogin.
	 */
	public static final int SINA_LOGIN = 2;
	
	private static final String TAG = "==MZSinaWeiBoUtil==";
	
	/**
	 * Stored in shareType by shareOnSina; onResponse uses it to choose between a plain success
	 * toast and the coin reward and listener path.
	 */
	public static final int SHARE_QUESTION = 1;
	public static final int	SHARE_CAIDAN = 2;

	/**
	 * Eagerly created single instance. Every flow stores its Activity, gender, token and listener
	 * on this one object, so a later call replaces the state left by an earlier one.
	 */
	private static MZSinaWeiBoUtil mzSinaWeiBoUtil = new MZSinaWeiBoUtil();

	/**
	 * Set only by the public sinaBind and sinaLogin. AuthListener toasts read it later, and the
	 * private sinaLogin uses it for the device id and the package manager lookup.
	 */
	private Activity context;

	/* 性别 */
	private String gender = "1";

	/* 渠道来源 */
	String resouce;

	public static MZSinaWeiBoUtil getInstance() {
		return mzSinaWeiBoUtil;
	}

	private MZSinaWeiBoUtil() {

	}
	
	/**
	 * A new handler is built on every call, using the app key, the callback URL and the "all"
	 * scope.
	 */
	private SsoHandler getSsoHandler (Activity context) {
		 return new SsoHandler(context, new WeiboAuth(context, Constant.WEIBO_APP_KEY, 
				 Constant.CALLBACK_URL, "all"));
	}
	
	/**
	 * 新浪微博做绑定
	 * @param context 上下文界面
	 * @param onSinaBindCompleteListener 完成绑定的监听器
	 * @return ssoHandler 
	 */
	public SsoHandler sinaBind (Activity context, OnSinaBindOrLoginCompleteListener onSinaBindCompleteListener) {
		// Stored before authorizing because AuthListener, which runs later, reads this field
		// rather than taking the Activity as a parameter.
		this.context = context;
		// The dialog stays up through authorization, the profile request and the server request;
		// each finishing path closes it with Util.dismissDialog.
		Util.showProgressDialog(context, null, null);
		SsoHandler ssoHandler = getSsoHandler(context);
        // The handler is returned so the caller can keep it for the rest of the SSO exchange.
        ssoHandler.authorize(new AuthListener(onSinaBindCompleteListener,SINA_BIND));
		return ssoHandler;
	}
	/**
	 * 新浪微博绑定
	 * @param context 上下文
	 * @param name 名称
	 * @param mAccessToken 授权成功后返回的Token
	 * @param onSinaBindCompleteListener 完成绑定的监听器
	 */
	private void sinaBind (final Context context, final String name, final Oauth2AccessToken mAccessToken,final OnSinaBindOrLoginCompleteListener onSinaBindCompleteListener) {
		// 封装绑定网络请求参数
		Map<String, String> params = new HashMap <String, String>();
		// The bind request names the platform under "target", while the login request uses "type".
		params.put("target", "weibo");
		params.put("sina_uid", mAccessToken.getUid());
		params.put("username", name);
		params.put("auth", mAccessToken.getToken());
		params.put("secret", Constant.WEIBO_SECRET_KEY);
		
		// 请求数据并解析
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Util.dismissDialog();
				// The listener is called only when status is "0". An empty reply, a non-zero
				// status or a JSON error just shows a toast or log, and the listener is never
				// told.
				if (content != null && !"".equals(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						String status = jsonObject.getString("status");
						if ("0".equals(status)) {
							Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
							Bundle info =new Bundle();
							info.putString("name", name);
							info.putString("uid", mAccessToken.getUid());
							info.putString("access_token", mAccessToken.getToken());
							// The expiry time is turned into a string by appending "", so the
							// receiver has to parse it back.
							info.putString("expires_in", mAccessToken.getExpiresTime()+"");
							onSinaBindCompleteListener.onComplete(true, info);
						} else {
							Toast.makeText(context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						 Log.e("[sinaBind--JSONException]", e.toString());
						 e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, "https://qa-server.example/mobile/bind", params, UUID.randomUUID().toString());
	}
	
	/**
	 * 新浪微博授权登录
	 * @param context 上下文界面
	 * @param onSinaLoginCompleteListener 完成登录的监听器
	 * @return ssoHandler
	 */
	public SsoHandler sinaLogin (Activity context, OnSinaBindOrLoginCompleteListener onSinaLoginCompleteListener) {
		this.context = context;
		Util.showProgressDialog(context, null, null);
		SsoHandler ssoHandler = getSsoHandler(context);
		// Same flow as binding, but the SINA_LOGIN type sends the profile result to the private
		// sinaLogin.
		ssoHandler.authorize(new AuthListener(onSinaLoginCompleteListener,SINA_LOGIN));
		return ssoHandler;
	}
	
	/**
	 * 新浪微博登录
	 * @param name 名称
	 * @param mAccessToken 授权成功后返回的Token
	 * @param onSinaLoginCompleteListener 完成登录的监听器
	 */
	private void sinaLogin (final String name,  final Oauth2AccessToken mAccessToken, final OnSinaBindOrLoginCompleteListener onSinaLoginCompleteListener) {
		// 封装登录网络请求参数
		Map<String, String> params = new HashMap <String, String>();
		params.put("type", "weibo");
		params.put("sina_uid", mAccessToken.getUid());
		params.put("username", name);
		// Gender comes from the Weibo profile via AuthListener; it starts as "1". Only "m" maps to
		// female "0". Any other value, including an empty or null one, sends "1"; for example "f"
		// gives "1".
		if (gender!=null && !gender.equals("")) {
			if (gender.equals("m")) {
				params.put("female", "0");
			}else {
				params.put("female", "1");
			}
		} else {
			params.put("female", "1");
		}
		params.put("auth", mAccessToken.getToken());
		params.put("secret", Constant.WEIBO_SECRET_KEY);
		// The digest is computed over the Weibo uid followed by a fixed suffix, and is sent next
		// to the uid.
		String md5 = EncryptUtil.md5(mAccessToken.getUid() + "YOUR_LOGIN_KEY");
		params.put("md5",md5 );
		params.put("udid", HersAgent.getUid(context));
		try {
			 // The channel is read from the app's meta-data key UMENG_CHANNEL. If the package
			 // lookup throws, "source" is left out of the request and the login still goes ahead.
			 resouce = context.getPackageManager()  
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
							.getString("UMENG_CHANNEL");
			 params.put("source", resouce);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// 只记录参数名，避免令牌和密钥写入日志
		Log.e(TAG, "params="+params.keySet());
		
		// 请求数据并解析
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Util.dismissDialog();
				Log.e("[-sina_SDK_Login_content-]", content+"--");
				if (content != null && !"".equals(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						String status = jsonObject.getString("status");
						// The global user is set from the reply before the listener runs, so the
						// listener can already read MZApplictation.user.
						if ("0".equals(status)) {
							Toast.makeText(MZSinaWeiBoUtil.this.context, "登录成功", Toast.LENGTH_SHORT).show();
							MZApplictation.user = new User(jsonObject);
							Bundle info =new Bundle();
							info.putString("name", name);
							info.putString("uid", mAccessToken.getUid());
							info.putString("access_token", mAccessToken.getToken());
							info.putString("expires_in", mAccessToken.getExpiresTime()+"");
							// optInt returns 0 for a missing key, so "new" and "forbidden" default
							// to 0 in the bundle.
							info.putInt("new", jsonObject.optInt("new"));
							info.putInt("forbidden", jsonObject.optInt("forbidden"));
							onSinaLoginCompleteListener.onComplete(true, info);
							// The ban notice is shown after the listener has already been given
							// the success result.
							if (jsonObject.optInt("forbidden")==1) {
								Toast.makeText(MZSinaWeiBoUtil.this.context, "您已被禁言！"+jsonObject.optString("forbiddentime"), Toast.LENGTH_SHORT).show();
							}
						} else if ("1".equals(status)) {
							if (!jsonObject.getString("error").equals("")) {
								Toast.makeText(MZSinaWeiBoUtil.this.context, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MZSinaWeiBoUtil.this.context,"登录失败", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						 Log.e("[sina--JSONException]", e.toString());
						 e.printStackTrace();
					}
				} else {
					Toast.makeText(MZSinaWeiBoUtil.this.context,"登录失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, "https://qa-server.example/mobile/login", params, UUID.randomUUID().toString());
	}

	/**
	 * 微博认证授权回调类。
	 * 授权成功后保存 Token，获取用户信息，再进行绑定或登录。
	 */
	class AuthListener implements WeiboAuthListener {
		/**
		 * type holds SINA_BIND or SINA_LOGIN and decides which private method is called once the
		 * profile has been fetched.
		 */
		OnSinaBindOrLoginCompleteListener onSinaBindOrLoginCompleteListener;
		private int type;
		public AuthListener(OnSinaBindOrLoginCompleteListener onSinaBindOrLoginCompleteListener,int type) {
			 this.onSinaBindOrLoginCompleteListener = onSinaBindOrLoginCompleteListener;
			 this.type = type;
		}

		@Override
		public void onComplete (Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// The parsed token is stored in the outer public field before this check, so it is
			// replaced even when the session turns out to be invalid.
			if (mAccessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(context, mAccessToken);
				Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
				
				// 封装获取用户信息网络请求参数
				Map<String, String> params = new HashMap <String, String>();
				// The users/show request needs both the token and the uid to return that account's
				// profile.
				params.put("access_token", mAccessToken.getToken());
				params.put("uid", mAccessToken.getUid());
				
				// 请求数据并解析
				JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {
						Log.e("Sina_userInfo_content", content+"");
						// A null reply ends the flow here: the dialog is closed and a bind or
						// login failure toast is chosen from type.
						if (content == null) {
							Util.dismissDialog();
							Toast.makeText(context, type==SINA_BIND ? "绑定失败" : "登录失败", Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							 JSONObject jsonObject = new JSONObject(content);
							 // optString gives an empty string for a missing field. Gender is
							 // written to the outer field so that sinaLogin can read it
							 // afterwards.
							 String name = jsonObject.optString("name");
							 // 获取性别
							 gender = jsonObject.optString("gender");
							 Log.e("gender", gender+"");
							 if (type==SINA_BIND) {// 绑定
								 sinaBind(context,name,mAccessToken,onSinaBindOrLoginCompleteListener);
							} else if(type==SINA_LOGIN) {// 登录
								sinaLogin(name, mAccessToken,onSinaBindOrLoginCompleteListener );
							}
						} catch (JSONException e) {
							Log.e("AuthDialogListener", e.toString());
							e.printStackTrace();
						}
					}
				}, "https://api.weibo.com/2/users/show.json", params, UUID.randomUUID().toString());
			} else {
				// On an invalid session, any returned "code" is added to the failure message.
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Util.dismissDialog();
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel () {
			// Cancelling or an SDK error closes the dialog, and the caller's listener is not
			// notified.
			Util.dismissDialog();
			Toast.makeText(context, "取消授权", Toast.LENGTH_LONG).show();
		}
		@Override
		public void onWeiboException (WeiboException e) {
			Util.dismissDialog();
			Toast.makeText(context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * 获得<span style='color:red;'>"新浪微博"</span>AccessToken
	 */
	public Oauth2AccessToken mAccessToken;
	/**
	 * Replaced by getSinaShareAPI on every share call.
	 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * Used only by onResponse, which calls it once on a rewarded share and then clears it.
	 */
	private OnSinaShareCompleteListener onShareCompleteListener; 
	
	
	/**
	 * 发布微博 文字与图片，并设置分享完成的监听器
	 * @param shareMessage
	 * @param bitmapShare
	 */
	public void shareOnSina(Context context, String shareMessage, Bitmap bitmapShare,int type, OnSinaShareCompleteListener onShareCompleteListener) {
		// The listener is stored before sharing because the result comes back later through
		// onResponse.
		this.onShareCompleteListener = onShareCompleteListener;
 		shareOnSina(context, shareMessage, bitmapShare,type);
	}
	
	/** 新浪微博分享的类型：SHARE_QUESTION 或 SHARE_CAIDAN */
	public static int shareType;
	
	/**
	 * 发布微博 文字与图片
	 * @param context 上下文界面
	 * @param msg 文字
	 * @param bitmap 图片
	 * @param type 分享类型：SHARE_QUESTION 或 SHARE_CAIDAN
	 */
	public void shareOnSina (Context context, String msg,Bitmap bitmap, int type) {
		getSinaShareAPI(context);
		// shareType is set before the request is sent, because onResponse reads this static field
		// when the result arrives.
		shareType = type;
		sendMessage(context,mWeiboShareAPI,msg,bitmap);
	}
	
	/**
	 * 获得新浪的分享对象
	 * @param context 上下文界面
	 * @return 新浪的分享对象
	 */
	public IWeiboShareAPI getSinaShareAPI (final Context context) {
		// 创建微博分享接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, Constant.WEIBO_APP_KEY);
        
        // 注册第三方应用到微博
        mWeiboShareAPI.registerApp();
        
        // 如果未安装微博客户端，设置下载微博对应的回调
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(context,"取消下载", Toast.LENGTH_SHORT).show();
                }
            });
        }
        return mWeiboShareAPI;
	}
	
	/**
	 * 微博发送结果回调
	 * @param baseResp 微博结果
	 */
	public void onResponse (Context context, BaseResponse baseResp) {
	    // Only codes 0, 1 and 2 are handled; any other code does nothing.
	    switch (baseResp.errCode) {
	        case 0: // 成功
	        	if (shareType == SHARE_QUESTION) {
	        		Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
	        	} else if (shareType == SHARE_CAIDAN) {
	        		// The isSinaShare flag gates the coin reward. Clearing it and the listener
	        		// makes the reward path run only once per armed share.
	        		if (MZApplictation.isSinaShare) {
	        			Util.getSharedCoinsNumber(context);
	        			MZApplictation.isSinaShare = false;
	        			if (onShareCompleteListener != null) {
	        				onShareCompleteListener.onComplete();
	        				onShareCompleteListener = null;
	        			}
	        		} else {
	        			Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
	        		}
	        	}
        		
        		// 同步分享次数
        		ShareUtil.shareRecord(MZApplictation.user.getUid(), 1);
	            break;
	        case 1: // 取消
	            Toast.makeText(context,"分享取消", 
	                    Toast.LENGTH_LONG).show();
	            break;
	        case 2: // 失败
	            Toast.makeText(context,"分享失败" + "Error Message: " + baseResp.errMsg,
	                    Toast.LENGTH_LONG).show();
	            break;
	    }
	}
	
	/**
	 * 发送文字，图片信息到微博
	 */
	private void sendMessage(Context context,IWeiboShareAPI mWeiboShareAPI,String msg, Bitmap bitmap) {
        // If the client does not support the SDK, only a toast is shown and onResponse will not be
        // reached for this share.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
            // Clients reporting 10351 or higher get the combined message; older ones fall back to
            // a single media object.
            if (supportApi >= 10351) {
            	sendMultiMessage(mWeiboShareAPI,msg,bitmap);// 发送文字+图片信息
            } else {
            	sendSingleMessage(mWeiboShareAPI,msg,bitmap);
            }
        } else {
            Toast.makeText(context, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",Toast.LENGTH_SHORT).show();
        }
    }
	
	/**
	 *  文字和图片
	 * @param mWeiboShareAPI
	 */
	private void sendMultiMessage (IWeiboShareAPI mWeiboShareAPI,String msg,Bitmap bitmap) {
		 // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text and image are each optional; a null argument is simply left out of the message.
        if (msg != null) {
            weiboMessage.textObject = getTextObj(msg);
        }
        if (bitmap != null) {
            weiboMessage.imageObject = getImageObj(bitmap);
        }
        
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The transaction is the current time in milliseconds, which labels this request.
        request.multiMessage = weiboMessage;
        
        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
	}

	/**
	 * 文字或者图片
	 * @param mWeiboShareAPI
	 */
	private void sendSingleMessage (IWeiboShareAPI mWeiboShareAPI,String msg,Bitmap bitmap ) {
		// 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        if (msg != null) {
            weiboMessage.mediaObject = getTextObj(msg);
        }
        if (bitmap != null) {
            // mediaObject holds a single object, so when both text and image are given, the image
            // replaces the text.
            weiboMessage.mediaObject= getImageObj(bitmap);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);
	}
	
	/**
	 * 获取分享的文本模板。
	 */
	public static TextObject getTextObj (String msg) {
		TextObject textObject = new TextObject();
		textObject.text = msg;
		
		return textObject;
	}
	
	/**
	 * 获取分享的图片模板。
	 */
	public static ImageObject getImageObj (Bitmap bitmap) {
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		
		return imageObject;
	}
}
