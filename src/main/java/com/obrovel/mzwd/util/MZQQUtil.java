/*
 * Singleton helper for QQ sign-in, used to bind an account, and for posting to Tencent Weibo
 * through the Tencent open SDK. doLogin starts the SDK login, and BaseUiListener saves the openid,
 * the token and an absolute expiry time into instance fields. updateUserInfo then fetches the
 * nickname and sends everything to the server's bind endpoint, updating MZApplictation.mZAccount
 * and user on success. The share methods rebuild an SDK session from the token and expiry saved in
 * mZAccount and post text with an optional JPEG picture. One instance holds the last activity,
 * listener, credentials and action name, so an overlapping call replaces what a pending callback
 * will read.
 */
package com.obrovel.mzwd.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.listener.OnQQBindCompleteListener;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class MZQQUtil {

	/**
	 * Created eagerly; the private constructor keeps it the only instance.
	 */
	private static MZQQUtil mzqqUtil = new MZQQUtil();
	/**
	 * Created on first use from the application context and reused by every later call.
	 */
	private Tencent mTencent;
	private Activity activity ;
	/**
	 * True for a bind the user started; false for automatic re-login, which must match the openid
	 * already stored in mZAccount.
	 */
	private boolean doBind;
	private OnQQBindCompleteListener onQQBindCompleteListener;
	
	/*QQ帐号相关*/
	private String nickName;
	private String openId;
	private String qqToken;
	/**
	 * Absolute expiry in epoch milliseconds as a decimal string, computed in
	 * BaseUiListener.onComplete.
	 */
	private String qq_expires_in;
	
	/**
	 * Action name put into the share result toasts; when null, BaseApiListener shows no toast.
	 */
	private String qqtypeName;
	
	private MZQQUtil(){

	}


	public static MZQQUtil getInstance(){
		
		return mzqqUtil;
	}
	
	/**
	 * QQ登录
	 * @param activity
	 */
	public void doLogin(boolean bind, Activity activity, OnQQBindCompleteListener onQQBindCompleteListener)
	{
		// The async callbacks later read the activity and listener kept here, and each new call
		// overwrites them.
		this.activity = activity;
		this.onQQBindCompleteListener = onQQBindCompleteListener;
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, activity.getApplicationContext());
		}
		doBind = bind;
		// The base onComplete has already saved openid and token before this override chains on to
		// the nickname fetch.
		IUiListener listener = new BaseUiListener()
		{
			@Override
			protected void doComplete(JSONObject values)
			{
				updateUserInfo();
			}
		};
		// Requests all permission scopes; the outcome arrives at listener.
		mTencent.login(activity, "all", listener);
	}

	/**
	 * 获取QQ账号信息
	 */
	private void updateUserInfo()
	{
		// Does nothing unless the SDK holds a valid session, so a cancelled or failed login never
		// reaches the bind request.
		if (mTencent != null && mTencent.isSessionValid())
		{
			// Every failure callback is empty, so network or parse errors end the flow with no
			// message to the user.
			IRequestListener requestListener = new IRequestListener() {
		
		        @Override
		        public void onUnknowException(Exception e, Object state)
		        {

		        }
		
		        @Override
		        public void onSocketTimeoutException(SocketTimeoutException e, Object state)
		        {

		        }
		
		        @Override
		        public void onNetworkUnavailableException(NetworkUnavailableException e, Object state)
		        {

		        }
		
		        @Override
		        public void onMalformedURLException(MalformedURLException e, Object state)
		        {

		        }
		
		        @Override
		        public void onJSONException(JSONException e, Object state)
		        {

		        }
		
		        @Override
		        public void onIOException(IOException e, Object state)
		        {

		        }
		
		        @Override
		        public void onHttpStatusException(HttpStatusException e, Object state)
		        {

		        }
		
		        @Override
		        public void onConnectTimeoutException(ConnectTimeoutException e,
		                Object state)
		        {

		        }
		
		        @Override
		        public void onComplete(final JSONObject response,Object state)
		        {
		            try {
						// A reply without nickname is reported as an authorisation failure and
						// nothing is sent.
						if (response.has("nickname"))
						{
							nickName = response.getString("nickname");
							// 如果不是用户操作，是自动登录，就必须判断之前是不是这个用户绑定的数据 	
							if (!doBind){
								Log.e(1+ openId, 2+ MZApplictation.mZAccount.getOpenId());
								if (!TextUtils.equals(openId, MZApplictation.mZAccount.getOpenId())){
									Toast.makeText(activity, "该用户不是之前绑定的用户！", Toast.LENGTH_SHORT).show();
									return;
								}else{
									//当是同一个用户，固定登录更新令牌得到的用户
									MZApplictation.mZAccount.setQqToken(qqToken);
									MZApplictation.mZAccount.setExpired(qq_expires_in);
								}
							}
							// Bind parameters: target qq plus the openid, nickname, token and
							// absolute expiry gathered during login.
							Map<String, String> params = new HashMap<String, String>();
							params.put("target", "qq");
							params.put("openid", openId);
							params.put("nickname", nickName);
							params.put("token", qqToken);
							params.put("expires_in", qq_expires_in);
							
							JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
								
								@Override
								public void jsonDataAsyncTaskFinish(String result, String url) {
									Log.e("[-qq_Bind_content-]", result +"--");
									
									if (null != result && !"".equals(result)) {
										try {
											JSONObject jsonObject = new JSONObject(result);
											String status = jsonObject.getString("status");
											// Status 0 commits the QQ details to the shared
											// account and user and then notifies the listener.
											// Status 1 shows the server's error text when it is
											// non-empty. Any other status, or an empty reply,
											// shows a generic failure.
											if ("0".equals(status)) {
												// 更改本地mZAccount变量
												MZApplictation.mZAccount.setOpenId(openId);
												MZApplictation.mZAccount.setQqToken(qqToken);
												MZApplictation.mZAccount.setQqName(nickName);
												MZApplictation.mZAccount.setExpired(qq_expires_in);
												// 同时更改user变量的QqNickname
												MZApplictation.user.setQqnickname(nickName);
												onQQBindCompleteListener.onComplete();
												Toast.makeText(activity, "绑定成功！", Toast.LENGTH_SHORT).show();
											}else if ("1".equals(status)) {
												if (!jsonObject.getString("error").equals("")) {
													Toast.makeText(activity, jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
												}else {
													Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}else {
										Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
									}
								}
							}, "https://api.example/mobile/bind", params, UUID.randomUUID().toString());
						}
						else
						{
							Toast.makeText(activity, "授权失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
		        }
		    };
		    
			// Fetches the profile asynchronously; requestListener above handles the reply.
			mTencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener,  null);
		}
	}

	/**
	 * 分享信息到QQ微薄
	 * @param activity
	 * @param bitmap
	 * @param content
	 * @param typeName 
	 */
	public void shareOnQQWeibo(Activity activity, Bitmap bitmap, String content, String typeName)
	{
		// Overwrites the activity and action name that BaseApiListener's toasts read later.
		this.activity = activity;
		qqtypeName = typeName;
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, activity.getApplicationContext());
		}
		mTencent.setOpenId(MZApplictation.mZAccount.getOpenId());
		// The token lifetime is passed in seconds. With no stored expiry a fixed string is used;
		// otherwise it is (expiry − now) / 1000, so an expiry 3,600,000 ms ahead gives "3600". A
		// past expiry gives a negative value, and a non-numeric stored expiry makes parseLong
		// throw.
		if(TextUtils.isEmpty(MZApplictation.mZAccount.getExpired()))
		{
			mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), "8640000");
		}else
		{
			mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), Long.toString((Long.parseLong(MZApplictation.mZAccount.getExpired())-System.currentTimeMillis())/1000));
		}
		Bundle bundle = new Bundle();
		bundle.putString("format", "json");
		bundle.putString("content", content);
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// CompressFormat.JPEG代表的是有损压缩方式，40代表是质量
			// 压缩完毕后，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			byte[] buff = baos.toByteArray();
			// Without a bitmap the post is text only.
			bundle.putByteArray("pic", buff);
		}
		// BaseApiListener handles the result, showing a toast and recording the share.
		mTencent.requestAsync("t/add_pic_t", bundle, "POST",
				new BaseApiListener("add_pic_t", false), null);
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	
	/**
	 * 分享信息到QQ微薄
	 * @param activity
	 * @param bitmap
	 * @param content
	 * @param typeName 
	 */
	public void shareOnQQWeibo(Activity activity, Bitmap bitmap, String content, String typeName, IRequestListener iRequestListener)
	{
		// Same session setup and payload as the four-argument overload, but the caller's listener
		// receives the result, so this method shows no toast, records no share and leaves the
		// bitmap untouched.
		this.activity = activity;
		qqtypeName = typeName;
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, activity.getApplicationContext());
		}
		mTencent.setOpenId(MZApplictation.mZAccount.getOpenId());
		if(TextUtils.isEmpty(MZApplictation.mZAccount.getExpired()))
		{
			mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), "8640000");
		}else
		{
			mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), Long.toString((Long.parseLong(MZApplictation.mZAccount.getExpired())-System.currentTimeMillis())/1000));
		}
		Bundle bundle = new Bundle();
		bundle.putString("format", "json");
		bundle.putString("content", content);
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// CompressFormat.JPEG代表的是有损压缩方式，40代表是质量
			// 压缩完毕后，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			byte[] buff = baos.toByteArray();
			bundle.putByteArray("pic", buff);
		}
		mTencent.requestAsync("t/add_pic_t", bundle, "POST",
				iRequestListener, null);
	}
	
	/**
	 * True only for a non-empty numeric epoch-millisecond string later than now. For example, a
	 * value one second ahead gives true, and the current time or earlier gives false. A
	 * non-numeric string makes parseLong throw NumberFormatException.
	 */
	public boolean CheckExpries(String expires)
	{
		if (TextUtils.isEmpty(expires))
		{
			return false;
		}
		return (Long.parseLong(expires)-System.currentTimeMillis()) > 0;
	}
	
	
	/**
	 * Base login listener: cancel and error both dismiss the progress dialog, and error also shows
	 * the SDK's detail text. Completion saves the credentials when msg equals the expected
	 * literal, then hands over to doComplete.
	 */
	private class BaseUiListener implements IUiListener
	{

		@Override
		public void onCancel()
		{
			Util.dismissDialog();
		}

		@Override
		public void onError(UiError e)
		{
			Util.toastMessage(activity, "Questioning_BaseUiListener_onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onComplete(JSONObject response)
		{
			try
			{
				if (response.getString("msg").equals("sucess"))
				{
					openId = response.getString("openid");
					qqToken = response.getString("access_token");
					// expires_in arrives in seconds and is turned into an absolute deadline. For
					// example, expires_in 3600 at now = 1,000,000 ms gives 4,600,000.
					qq_expires_in = Long.toString(System.currentTimeMillis()+Long.parseLong(response.getString("expires_in"))*1000);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Runs whether or not the credentials were saved; the next step then depends on
			// updateUserInfo's session check.
			doComplete(response);
		}

		protected void doComplete(JSONObject values)
		{

		}
	}

	/**
	 * Share result handler whose constructor arguments are ignored. ret 0 counts as success, ret 6
	 * means the account has no Tencent Weibo, and any other code shows a failure. Its exception
	 * callbacks only log.
	 */
	private class BaseApiListener implements IRequestListener
	{
		public BaseApiListener(String url, boolean jsonpRequest){
			
		}
		@Override
		public void onComplete(final JSONObject response,Object state)
		{
			Log.e("BaseApiListener_onComplete", response.toString());
			if ((response.optInt("ret")==0)){
				if (qqtypeName!=null) {
					Toast.makeText(activity, "腾讯微博"+qqtypeName+"成功~", Toast.LENGTH_SHORT).show();
				}
				// Records the share for the current user with code 2, even when qqtypeName is null
				// and no toast was shown.
				ShareUtil.shareRecord(MZApplictation.user.getUid(), 2);
			}else {
				if (response.optInt("ret")==6){
					if (qqtypeName!=null) {
						Toast.makeText(activity, "\t\t您还没有开通腾讯微博\n" +
								"开通微博后才能"+qqtypeName+"到腾讯微博~", Toast.LENGTH_SHORT).show();
					}
				}else {
					if (qqtypeName!=null) {
						Toast.makeText(activity, "腾讯微博"+qqtypeName+"失败~", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {
			Log.e("BaseApiListener_onConnectTimeoutException", e.toString());
			
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			Log.e("BaseApiListener_onHttpStatusException", e.toString());
			
		}

		@Override
		public void onIOException(IOException e, Object state) {
			Log.e("BaseApiListener_onIOException", e.toString());
			
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			Log.e("BaseApiListener_onJSONException", e.toString());
			
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			Log.e("BaseApiListener_onMalformedURLException", e.toString());
			
		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {
			Log.e("BaseApiListener_onNetworkUnavailableException", e.toString());
			
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {
			Log.e("BaseApiListener_onSocketTimeoutException", e.toString());
			
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
			Log.e("BaseApiListener_onUnknowException", e.toString());
			
		}

	}
	
}
