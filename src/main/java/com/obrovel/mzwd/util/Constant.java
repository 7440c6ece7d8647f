/*
 * Collects the app's fixed values: the Weibo app credentials and callback, and the folders on
 * external storage under APP_DIR. viewRefeshflag is the one mutable field, shared static state.
 */
package com.obrovel.mzwd.util;

import android.os.Environment;

/**
 * 常量：第三方平台的 key、应用在存储卡上的目录。
 */
public class Constant {

	/** 新浪微博 */
	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String WEIBO_SECRET_KEY = "YOUR_WEIBO_SECRET_KEY";
	public static final String CALLBACK_URL = "http://web.example/weibo/callback";

	/** 应用目录 */
	public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/mzwd";
	/** 图片缓存目录 */
	public static final String CHACHE_DIR = APP_DIR + "/cache";
	/** 上传图片的临时目录（以 / 结尾） */
	public static final String POST_CACHE_DIR = APP_DIR + "/post/";
	/** 下载图片的目录 */
	public static final String IMAGE_DOWN_DIR = APP_DIR + "/download";

	/** 首页列表的刷新标记：1 或 2 */
	public static int viewRefeshflag = 1;
}
