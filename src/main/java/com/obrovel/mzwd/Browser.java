/*
 * Shows one web page in a WebView with its own toolbar. The URL and optional title come from
 * intent extras. Link clicks stay inside the WebView, a loading overlay tracks each page load, and
 * the back key walks history before closing with a slide-out transition.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/***
 * 内置浏览器: shows the page "param_name_url" under the title "param_name_title", with back,
 * previous, next and refresh.
 */
public class Browser extends BaseActivity {

	public static final String PARAM_NAME_URL = "param_name_url";
	public static final String PARAM_NAME_TITLE = "param_name_title";

	private LinearLayout loading;
	private WebView mWebview;
	private String TAG = "Browser";
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		Intent intent = getIntent();
		url = intent.getStringExtra(PARAM_NAME_URL);
		String title = intent.getStringExtra(PARAM_NAME_TITLE);

		TextView titleView = (TextView) findViewById(R.id.title_browser);
		// Without a title extra the title view keeps its layout text.
		if (title != null) {
			titleView.setText(title);
		}
		findViewById(R.id.browser_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		loading = (LinearLayout) findViewById(R.id.browser_loading);
		mWebview = (WebView) findViewById(R.id.browser_webview);

		findViewById(R.id.buy_webview_previous_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous and next do nothing at either end of the history.
				if (mWebview.canGoBack()) {
					mWebview.goBack();
				}
			}
		});
		findViewById(R.id.buy_webview_next_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebview.canGoForward()) {
					mWebview.goForward();
				}
			}
		});
		findViewById(R.id.buy_webview_refresh_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload repeats the current page and raises the overlay again through
				// onPageStarted.
				mWebview.reload();
			}
		});

		// Returning false keeps link navigation inside the WebView. The loading overlay follows
		// page start and finish.
		mWebview.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(TAG + "shouldOverrideUrlLoading [URL]", "" + url);
				return false;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The overlay shows on every page start, including redirects and history moves,
				// and hides on finish.
				loading.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading.setVisibility(View.GONE);
			}
		});

		Log.e(TAG + " [URL]", "" + url);
		// A caller without a page (e.g. the trial terms before their link has loaded) gets an
		// empty screen.
		if (!TextUtils.isEmpty(url)) {
			mWebview.loadUrl(url);
		}
	}

	private void finishActivity() {
		finish();
		// Both the back button and the back key at the start of the history leave with this
		// transition.
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and only leaves the screen once there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
			} else {
				finishActivity();
			}
			// Back is always consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
