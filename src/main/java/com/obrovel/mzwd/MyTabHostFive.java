/*
 * Shows a product's details and a paged list of its comments, fetched as JSON from one endpoint
 * with pages of 20 and a comment type. onCreate, changeTab, refresh and onLoadMore start requests
 * through loadData, whose async reply reaches handlingData. Every one of these paths ends in
 * onLoad, which resets the list indicators and the isRefreshing flag that stops a second load from
 * starting while one runs. The page and count fields are shared between these steps: count holds
 * how many comments the last reply had and decides whether a further page may be asked for. A
 * bottom share dialog passes the product's name and image to several sharing helpers, and when no
 * user is set the Login screen opens instead.
 */
package com.obrovel.mzwd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.entity.ProductComment;
import com.obrovel.mzwd.entity.ProductDetail;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MTimeUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.ShareUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.ProductDetailHeadView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.TestSectionedAdapter;

/**
 * 产品详情页，产品评论列表界面
 */
public class MyTabHostFive extends BaseActivity implements XListView.IXListViewListener {

	private final String TAG = "===MyTabHostFive===";

	/** 显示进度栏 */
	private void showDialog() {
		Util.showProgressDialog(context, null, null);
	}

	/** 隐藏进度栏 */
	private void hideDialog() {
		Util.dismissDialog();
	}

	private Activity context;
	private PinnedHeaderListView listView;
	private ProductDetailHeadView headView;
	TestSectionedAdapter sectionedAdapter;
	private Handler handler;
	/**
	 * page is the 1-based page last asked for; count starts at -1, so before any reply onLoad
	 * treats it as not a full page and shows the no-more footer state.
	 */
	private int page, count = -1;
	private List<ProductComment> comments;
	private String id;
	private boolean isRefreshing;
	private ProductDetail productDetail;
	private TextView productDetailText;
	/** 产品评论类别 */
	private int type = 1;
	/**
	 * Read from the launching intent, with 0 when absent, and only passed on to DianPingActivity.
	 */
	private int tid;

	/**
	 * Switching the comment type restarts at page 1; isRefreshing is not set here, so loadData
	 * shows the progress dialog, and handlingData clears the old comments because page is 1.
	 */
	public void changeTab(int type) {
		this.type = type;
		page = 1;
		loadData("http://qa.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabhost);
		context = this;
		handler = new Handler();
		page = 1;
		// id is put as given into every request URL.
		id = getIntent().getStringExtra("id");
		tid = getIntent().getIntExtra("tid", 0);
		comments = new ArrayList<ProductComment>();

		headView = new ProductDetailHeadView(context);
		// The list's section header holds this screen's working tabs, so the head view's own tab bar is hidden.
		((View) headView.findViewById(R.id.daren_layout).getParent()).setVisibility(View.GONE);
		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		// The adapter shares the comments list that handlingData fills, so changes appear after
		// notifyDataSetChanged.
		sectionedAdapter = new TestSectionedAdapter(this, headView, comments);
		listView.setAdapter(sectionedAdapter);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The footer stays hidden until the first page reports at least one comment.
		listView.hideFootView();
		listView.setFooterDividersEnabled(false);
		loadData("http://qa.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);

		findViewById(R.id.back_button_activity_product_detail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		findViewById(R.id.share_button_activity_product_detail).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs a user; without one Login opens and a completed login sets
				// TRYFragment.flag, while with a user the dialog opens only once productDetail has
				// been parsed, which the share handlers rely on when reading its name.
				if (MZApplictation.user == null) {
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {

						@Override
						public void onComplete() {
							TRYFragment.flag = true;
						}
					};

					Intent intent = new Intent(context, Login.class);
					startActivity(intent);
				} else if (productDetail != null)
					showShareDialog();
			}
		});
	}

	/**
	 * 异步访问网络，获取产品详情和评论
	 * 
	 * @param urlStr
	 *            网络地址
	 */
	private void loadData(final String urlStr) {
		LogUtil.log(TAG, urlStr);
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			// No reply will arrive to reach onLoad, so it runs here, and a load more's page is
			// given back: stuck indicators and flag would block every later refresh and load more.
			if (page > 1)
				page--;
			onLoad();
			isRefreshing = false;
		} else {
			// During a pull refresh or load more (isRefreshing is true) the list shows its own
			// indicator, so the modal dialog appears only for the first load and tab changes.
			if (!isRefreshing)
				showDialog();

			// The reply arrives later through the callback; a random UUID is passed as the request
			// key.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					LogUtil.log(TAG, "loadData_content_" + content);
					// An empty or failed (null) reply skips parsing but still closes the dialog
					// and ends the loading state.
					if (!TextUtils.isEmpty(content))
						handlingData(content);
					else {
						if (page > 1)
							page--;
						hideDialog();
						onLoad();
					}
				}
			}, urlStr, null, UUID.randomUUID().toString());
		}
	}

	/**
	 * 处理返回的产品详情和评论数据
	 * 
	 * @param content
	 *            返回的json数据格式的字符串
	 */
	private void handlingData(String content) {
		try {
			// Each reply describes the product and carries its comments, so the head view is
			// updated on every page, not only the first.
			JSONObject jsonObject = new JSONObject(content);
			productDetail = new ProductDetail(jsonObject);
			headView.setContent(productDetail);
			JSONArray jsonArray = jsonObject.optJSONArray("comments");
			// A missing comments array counts as zero. Example: a reply with 20 comments sets
			// count to 20, which onLoad and onLoadMore read as a full page that may have more
			// after it.
			count = jsonArray == null ? 0 : jsonArray.length();
			// Page 1 replaces the list and shows the footer only when there is something to page
			// through; later pages only append.
			if (page == 1) {
				comments.clear();
				if (count == 0) {
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				} else {
					listView.showFootView2();
					listView.setFooterDividersEnabled(true);
				}
			}
			for (int i = 0; i < count; i++)
				comments.add(new ProductComment(jsonArray.optJSONObject(i)));

			sectionedAdapter.notifyDataSetChanged();
			// refreshView receives the current type after the data change notice.
			sectionedAdapter.refreshView(type);
		} catch (JSONException e) {
			// A parse failure gives back a load more's page number, so the next attempt asks for
			// the same page again.
			if (page > 1)
				page--;
			e.printStackTrace();
		} finally {
			// finally runs on success and on a parse failure alike, so the dialog closes and
			// onLoad clears the flag.
			hideDialog();
			onLoad();
		}
	}

	/**
	 * Shows the introduction over the screen with a fade in; the view is looked up only while the
	 * field is null, and tapping it hides it with a fade out.
	 */
	public void showProcutDetailText(String introduction) {

		if (productDetailText == null)
			productDetailText = (TextView) findViewById(R.id.product_detail_text);

		productDetailText.setText(introduction);
		productDetailText.setVisibility(View.VISIBLE);
		productDetailText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

		productDetailText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				productDetailText.setVisibility(View.GONE);
				productDetailText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
			}
		});
	}

	/**
	 * Opens DianPingActivity with request code 1 when a user is set; its return goes through
	 * onActivityResult, which reloads the first page.
	 */
	public void goDianPingActivity() {

		if (MZApplictation.user == null) {
			Login.onLoginCompleteListener = new OnLoginCompleteListener() {

				@Override
				public void onComplete() {
					TRYFragment.flag = true;
				}
			};
			Intent intent = new Intent(context, Login.class);
			startActivity(intent);
		} else if (productDetail != null) {
			Intent intent = new Intent(this, DianPingActivity.class);
			// productDetail is set by handlingData, so nothing opens until a reply has been
			// parsed.
			intent.putExtra("pid", productDetail.getId());
			// tid is sent as a string, so 0 becomes "0".
			intent.putExtra("tid", tid + "");
			intent.putExtra("title", productDetail.getName());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
		}
	}

	/** 返回键的接口 */
	private void back() {
		finish();
	}

	/** 显示分享对话框，点击对应的图标，就用对应的方法分享到对应的微博 */
	private void showShareDialog() {
		View dialogView = View.inflate(context, R.layout.share_dialog, null);
		// A full-width dialog anchored at the bottom that closes on an outside tap; each option
		// dismisses it after acting.
		final Dialog dialog = new Dialog(context, R.style.ShareDialog);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.ShareDialogAnimation);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		win.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialogView.findViewById(R.id.qq_button_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The QQ share takes the head view's image URI, while the other targets take its
				// bitmap.
				shareOnQQ(productDetail.getName(), "我刚刚发布了最新的妆品使用点评，来给我点赞吧~免费下载链接 http://app.example/app.php", headView.getUri(), getResources().getString(R.string.share_url_product_detail));
				dialog.dismiss();
			}
		});

		dialogView.findViewById(R.id.qq_weibo_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOnQQWeiBo("我在玩#美人帮#应用，刚刚发表了" + productDetail.getName() + "的使用心得点评，快来给我点赞吧~免费下载链接 http://app.example/app.php", headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.weixin_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOnWeiXin(headView.getProductBitmap(), getResources().getString(R.string.weixin_share_url), "我刚刚发布了最新的妆品使用点评，来给我点赞吧~~", productDetail.getName());
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.sina_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOnSina("我在玩#美人帮#应用，刚刚发表了" + productDetail.getName() + "的使用心得点评，快来给我点赞吧~免费下载链接 http://app.example/app.php @示例账号", headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.pengyouquan_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareOnPengYouQuan(getResources().getString(R.string.weixin_share_url), "我发布了篇化妆品使用心得点评，快来给我点赞吧", null, headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.comment_button_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goDianPingActivity();
				dialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.cancle_button_share_dialog).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 新浪微博分享
	 */
	private void shareOnSina(String content, Bitmap bitmap) {
		MZSinaWeiBoUtil.getInstance().shareOnSina(context, content, bitmap, 1);
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void shareOnPengYouQuan(String webUrl, String title, String desc, Bitmap bitmap) {
		ShareUtil.shareOnPengYouQuan(context, webUrl, bitmap, title, desc, 2);
	}

	/**
	 * 分享到微信朋友
	 */
	private void shareOnWeiXin(Bitmap bitmap, String shareUrl, String desc, String title) {
		ShareUtil.shareOnWeiXin(context, shareUrl, bitmap, title, desc, 2);
	}

	/**
	 * 分享到腾讯微博
	 */
	private void shareOnQQWeiBo(String content, Bitmap bitmap) {
		// The result is reported through OnQQShareComplete.
		MZQQUtil.getInstance().shareOnQQWeibo(context, bitmap, content, "分享", new OnQQShareComplete());
	}

	/**
	 * Reads the ret code of the share response: 0 is success, 6 gets the not-opened message, any
	 * other value a failure toast; the exception callbacks do nothing.
	 */
	public class OnQQShareComplete implements IRequestListener {

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
		}

		@Override
		public void onComplete(JSONObject response, Object state) {
			LogUtil.log(TAG, "OnQQShareComplete" + response);
			if (response.optInt("ret") == 0) {
				// When isQqWeiBoShare is set, success calls Util.getSharedCoinsNumber instead of
				// the toast, and the flag is cleared so it applies to that one share.
				if (MZApplictation.isQqWeiBoShare) {
					Util.getSharedCoinsNumber(context);
					MZApplictation.isQqWeiBoShare = false;
				} else {
					Toast.makeText(context, "腾讯微博分享成功~", Toast.LENGTH_SHORT).show();
				}
			} else if (response.optInt("ret") == 6) {
				Toast.makeText(context, "您还没有开通腾讯微博\n开通微博后才能分享到腾讯微博~", Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(context, "腾讯微博分享失败~", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
		}

		@Override
		public void onIOException(IOException e, Object state) {
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
		}
	}

	/**
	 * Created on the first QQ share and reused after that.
	 */
	private Tencent mTencent;

	/**
	 * 分享到QQ
	 */
	private void shareOnQQ(String title, String content, String iamgePath, String shareUrl) {
		Bundle params = new Bundle();

		params.putString("title", title);
		params.putString("imageUrl", iamgePath);
		params.putString("targetUrl", shareUrl);
		params.putString("summary", content + "");

		if (mTencent == null)
			mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);

		// On ret 0 this listener shows a toast, then calls the base onComplete, which forwards to
		// doComplete.
		mTencent.shareToQQ(context, params, new BaseUiListener() {

			@Override
			public void onComplete(JSONObject response) {
				if (response.optInt("ret") == 0)
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				super.onComplete(response);
			}

			@Override
			public void onError(UiError e) {
			}

			@Override
			public void onCancel() {
			}
		});
	}

	// QQ第三方分享返回的监听器
	private class BaseUiListener implements IUiListener {

		/**
		 * Forwards the response to doComplete, which subclasses may override; as written it does
		 * nothing.
		 */
		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);
		}

		protected void doComplete(Object values) {
		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * Called at the end of each load path, failures included, so the indicators stop and
	 * isRefreshing returns to false; the refresh time is stamped even when the request failed.
	 */
	private void onLoad() {
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(MTimeUtils.getCurrentTime());

		// 满页时可继续加载，否则显示已无更多
		if (count == 20)
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		else
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);

		isRefreshing = false;
	}

	/** 控件的刷新动作 */
	private void refresh() {

		// The flag blocks a second refresh while one is pending or running; the request starts
		// 1000 ms later on the main-thread handler and asks for page 1.
		if (!isRefreshing) {
			isRefreshing = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					loadData("http://qa.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
				}
			}, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, whatever its request and result codes, triggers a first-page
		// reload.
		refresh();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		// With a full last page (count 20) the next page is requested, e.g. page 2 after 20
		// comments; with fewer, no request is made and onLoad just stops the indicator and sets
		// the no-more footer.
		if (!isRefreshing) {
			isRefreshing = true;
			if (count == 20) {
				page++;
				loadData("http://qa.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
			} else {
				onLoad();
			}
		}
	}
}
