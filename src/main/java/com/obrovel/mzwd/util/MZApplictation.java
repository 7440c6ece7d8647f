/*
 * Application subclass that sets up app-wide services once per process start. It registers MiPush
 * only in the main process, sends the push SDK's logging to Logcat and creates the shared push
 * handler. It then configures Universal Image Loader with its two display-option presets, fetches
 * the WeChat share URL in the background and records the initial network state. App-wide state
 * lives in public static fields (user, mZAccount, image options, share flags, netWork) that other
 * classes read and write directly, so these fields only mean something after onCreate has run.
 * checkNetState reads connectivityManager, which onCreate assigns, so it cannot be called before
 * then.
 */
package com.obrovel.mzwd.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.baidu.frontia.FrontiaApplication;
import com.obrovel.mzwd.DemoMessageReceiver;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MZApplictation extends FrontiaApplication {
	
	/**
	 * Credentials handed to MiPushClient.registerPush in onCreate.
	 */
	public static final String APP_ID = "YOUR_MIPUSH_APP_ID";           // 小米推送
	public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	
	/**
	 * Created once in onCreate and kept for the life of the process; getHandler returns null until
	 * then.
	 */
	private static DemoMessageReceiver.DemoHandler handler = null;
	
	public static final int RUBBISH = 1; /** 垃圾评帖*/
	public static final int WRONG = 0;  /** 出错数据*/
	
	public static final String TAG = "com.obrovel.mzwd";
	/**
	 * Result of the most recent checkNetState call, and false until onCreate runs it. Nothing here
	 * listens for connectivity changes, so callers must call checkNetState again to refresh it.
	 */
	public static boolean netWork;
	/**
	 * Assigned in onCreate from the application context; checkNetState dereferences it, so it must
	 * be set first.
	 */
	static ConnectivityManager connectivityManager;
	public static String weiXinYaoQingUrl = "http://api.example/mobile/weixinshare";
	/**
	 * Default share link. initWeiXinUrl replaces it later only when the server returns a non-empty
	 * url, so code that reads it early still sees this value.
	 */
	public static String weiXinShareUrl = "http://web.example/app.html";
	
	public static User user;
	/**
	 * getCoins skips its update while this is null; MZQQUtil reads and updates it in place.
	 */
	public static MZAccount mZAccount;
	public static DisplayImageOptions userIconOption; //修改头像的options
	public static DisplayImageOptions picOption; //图片的options
	public static ImageLoadingListener animateFirstListener;
	public static boolean isSinaShare = false; //新浪是否成功评论/转发
	public static boolean isQqWeiBoShare = false; //腾讯微博是否成功评论/转发
	public static boolean isPengYouQuanShare = false;
	public static ImageLoader imageLoader;
	

	/**
	 * Returns true only when a running process has this process's pid and the package name as its
	 * process name, meaning this is the main process. Application.onCreate runs in every process
	 * of the app, so this check limits push registration to one process.
	 */
	private boolean shouldInit() {
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am
				.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
	
	public static DemoMessageReceiver.DemoHandler getHandler() {
		return handler;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "###########Start#############");
		
		
	       // Registering only from the main process means each app start registers push once.
	       if (shouldInit()) {
	           MiPushClient.registerPush(this, APP_ID, APP_KEY);
	       }
	       
			// Routes MiPush SDK log output to Logcat under TAG at error level; the tag passed to
			// setTag is ignored.
			LoggerInterface newLogger = new LoggerInterface() {
	           @Override
	           public void setTag(String tag) {
	               // ignore
	           }
	           @Override
	           public void log(String content, Throwable t) {
	               Log.e(TAG, content, t);
	           }
	           @Override
	           public void log(String content) {
	               Log.e(TAG, content);
	           }
	       };
	       Logger.setLogger(this, newLogger);
	       if (handler == null) {
	           handler = new DemoMessageReceiver.DemoHandler(getApplicationContext());
	       }
	       // Must run before any screen uses imageLoader, userIconOption or picOption, since all
	       // three stay null until this call.
	       initUniversalImageLoader(getApplicationContext());
	       
	       initWeiXinUrl();
	       
	       
	       //判断网络连接
			connectivityManager = (ConnectivityManager) getApplicationContext()  
		            .getSystemService(Context.CONNECTIVITY_SERVICE);
			// Must come after connectivityManager is assigned above, because checkNetState reads
			// it.
			MZApplictation.checkNetState();
			
			VideoUtil.initVcopClient();
	}
	
	/**
	 * Creates the disk cache directory if missing. It then initialises the ImageLoader singleton
	 * with MD5-hashed file names, an unlimited disc cache, LIFO ordering so the newest requests
	 * load first, and lowered thread priority. Finally it builds the shared option presets and
	 * listener.
	 */
	private void initUniversalImageLoader(Context context) {

		File cacheDir = new File(Constant.CHACHE_DIR);
		
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.discCache(new UnlimitedDiscCache(cacheDir))
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs()
		.build();
		
		// The singleton is configured here once; other code reaches it through the static
		// imageLoader field set below.
		ImageLoader.getInstance().init(config);
		
		// Corner radius 10, applied only to the avatar preset.
		RoundedBitmapDisplayer roundedBitmapDisplayer = new RoundedBitmapDisplayer(10);
		
		// Avatar preset: the default user picture shows while loading, for empty URIs and on
		// failure, and the image is drawn with rounded corners.
		userIconOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_pic) // Resource or drawable
		.showImageForEmptyUri(R.drawable.user_pic)   // Resource or drawable
		.showImageOnFail(R.drawable.user_pic)        // Resource or drawable
		.cacheInMemory(true) // default is false
		.cacheOnDisc(true) // default is false
		.displayer(roundedBitmapDisplayer)
		.build();
		
		// General picture preset: decoded with power-of-two subsampling to save memory, with the
		// same placeholder for loading, empty and failed cases.
		picOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.goods_view_bg) // Resource or drawable
		.showImageForEmptyUri(R.drawable.goods_view_bg)   // Resource or drawable
		.showImageOnFail(R.drawable.goods_view_bg)        // Resource or drawable
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.cacheInMemory(true) // default is false
		.cacheOnDisc(true) // default is false
		.build();
		
		animateFirstListener = new AnimateFirstDisplayListener();
		
		imageLoader = ImageLoader.getInstance();
			
	}
	
	/**
	 * 检测网络状态
	 */
	public static void checkNetState() {  
        // 获取NetworkInfo对象  
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
        // NetworkInfo对象为空则代表没有网络  
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
        // There is network when either the active network or the mobile network reports available,
        // and none only when both are null or unavailable. For example, no active network with an
        // available mobile network gives true.
        if (!(activeNetInfo != null && activeNetInfo.isAvailable() || mobNetInfo != null && mobNetInfo.isAvailable())) { 
        	netWork = false;
        }else{
        	netWork = true;
        }  
        Log.e("NetworkInfo###", netWork + "");
    }
	
	/**
	 * 获取微信分享的URL地址
	 */
	private void initWeiXinUrl(){
		// The callback runs later, so weiXinShareUrl keeps its default until the reply arrives,
		// and also after a null reply or bad JSON.
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			
			@Override
			public void jsonDataAsyncTaskFinish(String json, String url) {
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						// optString returns an empty string for a missing key, which the isEmpty
						// check treats as no change.
						String weixinUrl = jsonObject.optString("url");
						
						if (!TextUtils.isEmpty(weixinUrl)) {
							weiXinShareUrl = weixinUrl;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, "http://api.example/mobile/share", null, UUID.randomUUID().toString());
	}
	
	/**
	 * 获取用户的金币数
	 */
	public static void getCoins(){
		
		String url = "http://api.example/mobile/coindetail";
		
		// Only status 0 updates the coin count. optInt yields 0 for a missing status, so such a
		// reply also counts as success, and a missing total sets coins to 0.
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			
			@Override
			public void jsonDataAsyncTaskFinish(String json, String url) {
				if (json != null) {
					try {
						JSONObject jsonObj = new JSONObject(json);
						
						int status = jsonObj.optInt("status");
						if (status == 0 && mZAccount != null) {
							mZAccount.setCoins(jsonObj.optInt("total"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, url, null, UUID.randomUUID().toString());
	}
	
	@Override
	public void onLowMemory() {
		// Logs and requests a garbage collection before the platform handling runs.
		Log.e(TAG, "onLowMemory");
		System.gc();
		super.onLowMemory();
	}
	

}
