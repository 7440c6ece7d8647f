/*
 * Shows a user's mood diary list as a web page loaded from the server into a WebView. The launch
 * intent decides whose diaries are shown: flag "1" shows the signed-in user's diaries, and any
 * other value shows the user whose uid the intent carries. In both cases an avatar is loaded
 * asynchronously into the back button. The write button opens NoteActivity, and any result coming
 * back reloads the same list URL.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.CircleImageView;

import java.util.UUID;

/***
 *心情日记列表页
 *
 */
public class NoteBrowser extends BaseActivity{

	public static final String PARAM_NAME_TITLE = "param_name_title";
	public static final String PARAM_NAME_TOAST = "param_name_toast";
	public static final String PARAM_ORIG_PRICE = "param_prig_price";
	public static final String PARAM_Type_flag = "param_type_flag";
	public static final String PARAM_UID = "param_uid";
	public static final String PARAM_avatar = "param_avatar80";
	private LinearLayout loading;
	
	public static String isSuccess = "1";
	public static String returl = "";
	public static String loginCookie = "";
	public static boolean BrowserFlag = false;

	CircleImageView browser_back;
	private WebView mWebview;
	private String TAG = "Browser";
	private int page = 1;
	/**
	 * page is declared above url and is already 1 when this initializer runs. For a uid of 42, the
	 * URL ends up as ".../diaries?page=1&uid=42".
	 */
	String url = "http://wenda.example/mobile/diaries?page="+page;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notebrowser);
		Intent intent = getIntent();
		// The launching intent must carry PARAM_Type_flag, because the value is compared with
		// equals below.
		String  flag = intent.getStringExtra(PARAM_Type_flag);
		
		ImageView note_butt = (ImageView) findViewById(R.id.note_butt); 
		browser_back = (CircleImageView) findViewById(R.id.browser_back); 
		if(flag.equals("1")){
			// With no signed-in user, no uid is added and the avatar is not fetched.
			if(null != MZApplictation.user){
				url = url + "&uid="+MZApplictation.user.getUid();
				ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
					@Override
					public void imageAsyncTaskFinish(String url, Bitmap photo) {
						if(photo!=null){
						browser_back.setImageBitmap(photo);
						}
					}
				}, intent.getStringExtra(PARAM_avatar),UUID.randomUUID().toString());	
			}
		}else{//自己看别人
			// Another user's diaries: their uid comes from the intent, and the write button is
			// hidden.
			url = url + "&uid="+intent.getStringExtra(PARAM_UID);
			note_butt.setVisibility(View.GONE);
			ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
				@Override
				public void imageAsyncTaskFinish(String url, Bitmap photo) {
					if(photo!=null){
						browser_back.setImageBitmap(photo);
						}
				}
			}, intent.getStringExtra(PARAM_avatar),UUID.randomUUID().toString());			
		}
		browser_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoteBrowser.this.finish();
				overridePendingTransition(R.anim.activity_show,
						R.anim.push_right_out);
			}
		});
		note_butt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NoteBrowser.this,NoteActivity.class);
				// Request code 1. onActivityResult reloads the list whatever code or result comes
				// back.
				startActivityForResult(intent, 1);
			}
		});
		loading = (LinearLayout) findViewById(R.id.browser_loading);
		mWebview = (WebView) findViewById(R.id.browser_webview);
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onRequestFocus(WebView view) {
				super.onRequestFocus(view);
			}

		});
		
		mWebview.setWebViewClient(new WebViewClient() {

			// Returning false lets the WebView load every link itself instead of handing it to
			// another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(TAG + "shouldOverrideUrlLoading [URL]", "" + url);
				return false;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading overlay stays visible from the start of each page load until it
				// finishes.
				loading.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			}
		});

		Log.e(TAG + " [URL]", "" + url);
		mWebview.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloading the list shows a diary that was just published.
		mWebview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history. Only when there is no history does the
		// activity run its exit transition and the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_DEL
				&& mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		} else {
			overridePendingTransition(R.anim.activity_show,
					R.anim.push_right_out);
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
