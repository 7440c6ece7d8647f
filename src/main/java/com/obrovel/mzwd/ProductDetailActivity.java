/*
 * Shows one product's details above a paged list of its comments, all loaded as JSON from the
 * brand_product endpoint using the product id, a page number, a page size of 20 and a comment type
 * chosen by three tabs. Every response rebuilds productDetail and the header, then either replaces
 * the comment list (page 1) or appends to it (later pages), and ProductDetailAdapter renders that
 * list. The fields page, count, type and isRefreshing are shared by pull-to-refresh, load-more,
 * the tab listeners and the adapter: count, the number of comments in the last response, decides
 * whether another page is requested, and isRefreshing blocks overlapping pulls until onLoad clears
 * it. Rows support voting, deleting, expanding long text and opening pictures, and a share dialog
 * passes the product to several share targets or to a comment screen, behind a login check.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.obrovel.mzwd.util.SkinUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.ProductDetailHeadView;
import com.obrovel.mzwd.view.RoundCornerImageView;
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

/**
 * Implements XListView.IXListViewListener, so the list's pull-down gesture calls onRefresh and its
 * pull-up gesture calls onLoadMore.
 */
public class ProductDetailActivity extends BaseActivity implements XListView.IXListViewListener{
	private Context context;
	private String TAG = "===ProductDetailActivity===";
	private Handler handler;
	/**
	 * True while a refresh or load-more is pending, so repeated pull gestures start no second
	 * request. It is cleared by onLoad and by the offline branch of loadData, and while it is set
	 * loadData shows no progress dialog because the list's own indicator is already showing.
	 */
	private boolean isRefreshing;
	/**
	 * 1-based page number sent with every request. init, refresh and the tab listeners set it to
	 * 1, only onLoadMore raises it, and a failed load of a page above 1 lowers it by one so the
	 * same page is requested again.
	 */
	private int page;
	/**
	 * Number of comments in the last parsed response, -1 before any. Exactly 20 means a full page,
	 * so onLoadMore may ask for the next one and onLoad shows the normal footer; any other value
	 * ends paging. When it is 0 and page is 1, the adapter shows one no-comment image instead of
	 * rows.
	 */
	private int count = -1;
	private List<ProductComment> comments;
	private int type = 0;						// 0:试用 1:达人 2:用后
	private ProductDetailAdapter adapter;
	private XListView listView;
	/**
	 * Product id from the launching intent's "id" extra, placed in every brand_product URL.
	 */
	private String id;
	/**
	 * List header that shows productDetail and holds one of the two copies of the tab bar.
	 */
	private ProductDetailHeadView headView;
	/**
	 * Null until the first successful parse; the share button and goDianPingActivity do nothing
	 * while it is null.
	 */
	private ProductDetail productDetail;
	private TextView productDetailText;
	/**
	 * Tab views inside headView, assigned near the end of init.
	 */
	private TextView daren;
	private TextView shiyong;
	private TextView yonghu;
	private LinearLayout daren_layout;
	private LinearLayout shiyong_layout;
	private LinearLayout yonghu_layout;
	/**
	 * Second copy of the same tabs, found in the activity layout inside hide_view; every tab
	 * listener paints both copies so they always show the same selection.
	 */
	private TextView daren1;
	private TextView shiyong1;
	private TextView yonghu1;
	private LinearLayout daren_layout1;
	private LinearLayout shiyong_layout1;
	private LinearLayout yonghu_layout1;
	/**
	 * Container of the outer tab bar, shown or hidden by the scroll listener set in init.
	 */
	private LinearLayout hide_view;
	/**
	 * Parsed from the "tid" string extra, 0 when the extra is missing or empty, and passed to
	 * DianPingActivity as a string.
	 */
	private int tid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// init must run before loadData, because loadData uses context, handler and listView and
		// the URL needs id and page. The first request asks for page 1 of type 0.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		init();
		loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		// Ignored while a load is pending. With count == 20 the last page was full, so for example
		// page 1 becomes 2 and that page is requested; otherwise onLoad just stops the footer
		// indicator and clears isRefreshing again.
		if (!isRefreshing) {
			isRefreshing = true;
			if (count == 20) {
				page += 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page	+ "&pagesize=20&type=" + type);
			} else {
				onLoad();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity through back(), and the key event is still passed on
		// to the superclass afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
				back();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result reloads page 1, whatever its request or result code. This covers
		// DianPingActivity, which goDianPingActivity starts with request code 1, so a newly posted
		// comment appears.
		refresh();
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sets isRefreshing first, so a second pull during the one-second wait is ignored and loadData
	 * skips the progress dialog. It keeps the current type, so a refresh reloads the tab that is
	 * showing.
	 */
	private void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// Posted through the main-thread Handler and delayed by 1000 ms; page is reset inside
			// the Runnable just before the request is built.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page
							+ "&pagesize=20&type=" + type);
				}
			}, 1000);
		}
	}
	
	/**
	 * Reads the intent extras, wires the share and back buttons, both tab bars and the list. The
	 * outer tab listeners refer to the header tab fields assigned further down; that works because
	 * the listeners run only on click, after init has returned.
	 */
	private void init() {
		context = this;
		handler = new Handler();
		page = 1;
		id = getIntent().getStringExtra("id");
		// An empty or missing extra gives 0; otherwise the string is parsed as a decimal int.
		tid = TextUtils.isEmpty(getIntent().getStringExtra("tid")) ? 0 : Integer.parseInt(getIntent().getStringExtra("tid"));
		comments = new ArrayList<ProductComment>();
		findViewById(R.id.back_button_activity_product_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		// Without a logged-in user this opens Login and registers a listener that only sets
		// TRYFragment.flag, so the share dialog does not open after logging in and the user taps
		// again. With a user, the dialog opens only once productDetail has loaded.
		findViewById(R.id.share_button_activity_product_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
					showShareDialog();
				}
			}
		});
		// These lookups run before headView is created and added, so they find the outer tab bar
		// in the activity layout and not the header's views with the same ids.
		hide_view=(LinearLayout) findViewById(R.id.hide_view);
		daren1 = (TextView) findViewById(R.id.daren);						
		shiyong1 = (TextView) findViewById(R.id.shiyong);			
		yonghu1 = (TextView) findViewById(R.id.yonghu);
		daren_layout1 = (LinearLayout) findViewById(R.id.daren_layout);						
		shiyong_layout1 = (LinearLayout) findViewById(R.id.shiyong_layout);			
		yonghu_layout1 = (LinearLayout) findViewById(R.id.yonghu_layout);
		// Each tab listener sets type (1 here), goes back to page 1 and reloads, then paints both
		// bars the same way: the chosen tab gets white text on tab_bg and the other two get black
		// text with background resource 0, which removes the background.
		daren_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page
						+ "&pagesize=20&type=" + type);
				daren.setTextColor(Color.WHITE);
				yonghu.setTextColor(Color.BLACK);
				shiyong.setTextColor(Color.BLACK);
				daren_layout.setBackgroundResource(R.drawable.tab_bg);
				shiyong_layout.setBackgroundResource(0);
				yonghu_layout.setBackgroundResource(0);
				
				daren1.setTextColor(Color.WHITE);
				yonghu1.setTextColor(Color.BLACK);
				shiyong1.setTextColor(Color.BLACK);
				daren_layout1.setBackgroundResource(R.drawable.tab_bg);
				shiyong_layout1.setBackgroundResource(0);
				yonghu_layout1.setBackgroundResource(0);
			}
		});
		// Same pattern as the listener above, with type 0, the type onCreate loads first.
		shiyong_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 0;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
				shiyong_layout.setBackgroundResource(R.drawable.tab_bg);
				yonghu_layout.setBackgroundResource(0);
				daren_layout.setBackgroundResource(0);
				shiyong.setTextColor(Color.WHITE);
				daren.setTextColor(Color.BLACK);
				yonghu.setTextColor(Color.BLACK);
				
				shiyong_layout1.setBackgroundResource(R.drawable.tab_bg);
				yonghu_layout1.setBackgroundResource(0);
				daren_layout1.setBackgroundResource(0);
				shiyong1.setTextColor(Color.WHITE);
				daren1.setTextColor(Color.BLACK);
				yonghu1.setTextColor(Color.BLACK);
			}
		});
		// Same pattern with type 2.
		yonghu_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page+ "&pagesize=20&type=" + type);
				yonghu.setTextColor(Color.WHITE);
				shiyong.setTextColor(Color.BLACK);
				daren.setTextColor(Color.BLACK);
				yonghu_layout.setBackgroundResource(R.drawable.tab_bg);
				daren_layout.setBackgroundResource(0);
				shiyong_layout.setBackgroundResource(0);
				
				yonghu1.setTextColor(Color.WHITE);
				shiyong1.setTextColor(Color.BLACK);
				daren1.setTextColor(Color.BLACK);
				yonghu_layout1.setBackgroundResource(R.drawable.tab_bg);
				daren_layout1.setBackgroundResource(0);
				shiyong_layout1.setBackgroundResource(0);
			}
		});
		// The header view is added with addHeaderView before setAdapter, an order older Android
		// versions require.
		headView = new ProductDetailHeadView(context);
		listView = (XListView) findViewById(R.id.list_view_product_detail);
		listView.addHeaderView(headView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ProductDetailAdapter();
		listView.setAdapter(adapter);
		// The footer stays hidden until handlingData sees a first page that has comments.
		listView.hideFootView();
		listView.setFooterDividersEnabled(false);
		// Looked up through headView because the header layout reuses the ids of the outer bar;
		// going through headView keeps the two sets of views apart.
		daren = (TextView) headView.findViewById(R.id.daren);						//达人
		shiyong = (TextView) headView.findViewById(R.id.shiyong);			//试用
		yonghu = (TextView) headView.findViewById(R.id.yonghu);			//用后
		daren_layout = (LinearLayout) headView.findViewById(R.id.daren_layout);						//达人
		shiyong_layout = (LinearLayout) headView.findViewById(R.id.shiyong_layout);			//试用
		yonghu_layout = (LinearLayout) headView.findViewById(R.id.yonghu_layout);			//用后
		// Header copies of the three tab listeners, with the same code as the outer ones above, so
		// a change to one listener has to be made to its twin to keep the bars and type in step.
		daren_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page
						+ "&pagesize=20&type=" + type);
				daren.setTextColor(Color.WHITE);
				yonghu.setTextColor(Color.BLACK);
				shiyong.setTextColor(Color.BLACK);
				daren_layout.setBackgroundResource(R.drawable.tab_bg);
				shiyong_layout.setBackgroundResource(0);
				yonghu_layout.setBackgroundResource(0);
				
				daren1.setTextColor(Color.WHITE);
				yonghu1.setTextColor(Color.BLACK);
				shiyong1.setTextColor(Color.BLACK);
				daren_layout1.setBackgroundResource(R.drawable.tab_bg);
				shiyong_layout1.setBackgroundResource(0);
				yonghu_layout1.setBackgroundResource(0);
			}
		});
		shiyong_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 0;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page + "&pagesize=20&type=" + type);
				shiyong_layout.setBackgroundResource(R.drawable.tab_bg);
				yonghu_layout.setBackgroundResource(0);
				daren_layout.setBackgroundResource(0);
				shiyong.setTextColor(Color.WHITE);
				daren.setTextColor(Color.BLACK);
				yonghu.setTextColor(Color.BLACK);
				
				shiyong_layout1.setBackgroundResource(R.drawable.tab_bg);
				yonghu_layout1.setBackgroundResource(0);
				daren_layout1.setBackgroundResource(0);
				shiyong1.setTextColor(Color.WHITE);
				daren1.setTextColor(Color.BLACK);
				yonghu1.setTextColor(Color.BLACK);
			}
		});
		yonghu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				page = 1;
				loadData("http://api.example/mobile/brand_product?id=" + id + "&page=" + page+ "&pagesize=20&type=" + type);
				yonghu.setTextColor(Color.WHITE);
				shiyong.setTextColor(Color.BLACK);
				daren.setTextColor(Color.BLACK);
				yonghu_layout.setBackgroundResource(R.drawable.tab_bg);
				daren_layout.setBackgroundResource(0);
				shiyong_layout.setBackgroundResource(0);
				
				yonghu1.setTextColor(Color.WHITE);
				shiyong1.setTextColor(Color.BLACK);
				daren1.setTextColor(Color.BLACK);
				yonghu_layout1.setBackgroundResource(R.drawable.tab_bg);
				daren_layout1.setBackgroundResource(0);
				shiyong_layout1.setBackgroundResource(0);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {			
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The outside tab bar is visible once the first visible item is at index 2 or
				// later, and gone otherwise.
				if(firstVisibleItem>=2){
					hide_view.setVisibility(View.VISIBLE);
				}else {
					hide_view.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Every list load goes through here. Each request gets a random UUID as its key, which the
	 * callback does not use. An empty or null response lowers page for pages above 1, hides the
	 * dialog and calls onLoad; a non-empty one goes to handlingData, which does the same cleanup
	 * in its finally block.
	 */
	private void loadData(String url) {
		LogUtil.log(TAG, url);
		// When offline, a toast is shown, the list's indicators stop and a load more's page is
		// given back, so a later pull or load more can retry.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			if (page > 1) {
				page--;
			}
			onLoad();
			isRefreshing = false;
		} else {
			// During a pull, the list's own indicator stands in for the progress dialog.
			if (!isRefreshing) {
				showDialog();
			}
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					LogUtil.log(TAG, "loadData_content_" + content);
					if (!TextUtils.isEmpty(content)) {
						handlingData(content);
					} else {
						if (page > 1) {
							page--;
						}
						hideDialog();
						onLoad();
					}
				}
			}, url, null, UUID.randomUUID().toString());
		}
	}
	
	/**
	 * Parses one page. ProductDetail and the header are rebuilt from every response, not only the
	 * first page. On page 1 the list is cleared before appending, so refreshes and tab switches
	 * replace the rows while later pages add to them. Example: page 1 with 20 comments shows the
	 * footer and allows load-more; page 2 with 7 gives 27 rows, count 7 and the no-more footer.
	 */
	private void handlingData(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			productDetail = new ProductDetail(jsonObject);
			headView.setContent(productDetail);
			JSONArray jsonArray = jsonObject.optJSONArray("comments");
			// A missing "comments" array counts as an empty page, with the same effect as an empty
			// array.
			count = jsonArray == null ? 0 : jsonArray.length();
			// Footer visibility is decided only on page 1; later pages leave it as it was.
			if (page == 1) {
				comments.clear();
				if (count == 0) {
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				} else {
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
			}
			// The loop runs only when count > 0, which means jsonArray was non-null.
			for(int i = 0; i < count; i++){
				comments.add(new ProductComment(jsonArray.optJSONObject(i)));
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			if (page > 1) {
				page--;
			}
			e.printStackTrace();
		} finally {
			// Runs on success and on a JSON failure, so the dialog is hidden and isRefreshing is
			// cleared either way.
			hideDialog();
			onLoad();
		}
	}
	
	/**
	 * Reads comments, page and count straight from the activity; callers call notifyDataSetChanged
	 * after changing them.
	 */
	private class ProductDetailAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// One placeholder row when the first page came back empty, otherwise one row per
			// comment. Example: page 1 and count 0 give 1; page 2 and count 0 give
			// comments.size(), so earlier pages stay visible.
			return page == 1 && count == 0 ? 1 : comments.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The placeholder is created fresh on every call and has no tag, so the tag check
			// below never reuses it as a comment row.
			if (page == 1 && count == 0) {
				ImageView view = new ImageView(context);
				view.setBackgroundResource(R.drawable.item_background);
				view.setImageResource(R.drawable.no_comment);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				view.setLayoutParams(params);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				convertView = view;
			} else {
				ViewHolder holder;
				// Rows are inflated only when there is no tagged convertView to reuse; the
				// ViewHolder in the tag saves repeated findViewById calls.
				if (convertView == null || convertView.getTag() == null) {
					holder = new ViewHolder();
					convertView = View.inflate(context, R.layout.list_item_activity_product_detail, null);
					holder.highLight = (ImageView) convertView.findViewById(R.id.high_light_product_detail);
					holder.userIcon = (RoundCornerImageView) convertView.findViewById(R.id.user_icon_product_detail);
					holder.userName = (TextView) convertView.findViewById(R.id.user_name_product_detail);
					holder.userSkin = (ImageView) convertView.findViewById(R.id.user_skin_product_detail);
					holder.userAge = (TextView) convertView.findViewById(R.id.user_age_product_detail);
					holder.voteNumber = (TextView) convertView.findViewById(R.id.vote_product_detail);
					holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_item_product_detail);
					holder.rate = (TextView) convertView.findViewById(R.id.rate_text_item_product_detail);
					holder.comment = (TextView) convertView.findViewById(R.id.comment_product_detail);
					holder.moreCheckBox = (CheckBox) convertView.findViewById(R.id.more_radio_button);
					holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout_item_product_detail);
					holder.pic01 = (ImageView) convertView.findViewById(R.id.pic01_item_product_detail);
					holder.pic02 = (ImageView) convertView.findViewById(R.id.pic02_item_product_detail);
					holder.pic03 = (ImageView) convertView.findViewById(R.id.pic03_item_product_detail);
					holder.pic04 = (ImageView) convertView.findViewById(R.id.pic04_item_product_detail);
					holder.picLayout02 = (LinearLayout) convertView.findViewById(R.id.pic_layout02_item_product_detail);
					holder.pic05 = (ImageView) convertView.findViewById(R.id.pic05_item_product_detail);
					holder.pic06 = (ImageView) convertView.findViewById(R.id.pic06_item_product_detail);
					holder.pic07 = (ImageView) convertView.findViewById(R.id.pic07_item_product_detail);
					holder.pic08 = (ImageView) convertView.findViewById(R.id.pic08_item_product_detail);
					holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_button);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// A reused row keeps its old state, so each branch below sets visibility and
				// listeners for both outcomes.
				ProductComment comment = comments.get(position);
				if (comment.getHighLight() == 0) {
					holder.highLight.setVisibility(View.GONE);
				} else {
					holder.highLight.setVisibility(View.VISIBLE);
				}
				holder.userName.setText(comment.getUserName());
				//用户头像	
				MZApplictation.imageLoader.displayImage(null, holder.userIcon,MZApplictation.userIconOption);
				SkinUtil.showSkin(holder.userSkin, comment.getSkin());
				if (comment.getAge() != null) {
					holder.userAge.setText(comment.getAge());
				}
				holder.voteNumber.setText(comment.getVotes() + "");
				if (comment.getVoted() == 1) {
					holder.voteNumber.setBackgroundResource(R.drawable.vote_product_detail02);
				} else {
					holder.voteNumber.setBackgroundResource(R.drawable.vote_product_detail01);
				}
				// Positions are kept in view tags and read at click time, so the listener acts on
				// whichever comment the recycled row now shows.
				holder.voteNumber.setTag(position);
				holder.voteNumber.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = (Integer)v.getTag();
						voteComment(position);
					}
				});
				// The server's score string is halved for the rating bar; e.g. "7" becomes 3.5,
				// which falls in the band above 3 and up to 4 and gets the fourth label. Each
				// band's upper limit is inclusive.
				float score = Float.parseFloat(comment.getScore()) / 2;
				holder.ratingBar.setRating(score);
				if (score <= 1) {
					holder.rate.setText("失望");
				} else if (score <= 2) {
					holder.rate.setText("打折");
				} else if (score <= 3) {
					holder.rate.setText("一般");
				} else if (score <= 4) {
					holder.rate.setText("不错");
				} else {
					holder.rate.setText("超级推荐");
				}
				holder.comment.setText(comment.getContent());
				holder.moreCheckBox.setTag(holder.comment);
				showOrHideMoreButton(holder.comment, holder.moreCheckBox);
				// Up to eight pictures fill two rows of four. The first and fifth pictures decide
				// whether their whole row is shown, while the other slots go INVISIBLE so the
				// pictures shown keep their width. Example: five pictures show the first row in
				// full and only pic05 in the second. Every thumbnail opens the gallery with the
				// comment's full picture array and its own index.
				if (comment.getPics().length > 0) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[0], holder.pic01,MZApplictation.animateFirstListener);
					holder.picLayout.setVisibility(View.VISIBLE);
					holder.pic01.setTag(position);
					holder.pic01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 0);
						}
					});
				} else {
					holder.picLayout.setVisibility(View.GONE);
				}
				if (comment.getPics().length > 1) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[1], holder.pic02,MZApplictation.animateFirstListener);
					holder.pic02.setVisibility(View.VISIBLE);
					holder.pic02.setTag(position);
					holder.pic02.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 1);
						}
					});
				} else {
					holder.pic02.setVisibility(View.INVISIBLE);
					holder.pic02.setOnClickListener(null);
				}
				if (comment.getPics().length > 2) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[2], holder.pic03,MZApplictation.animateFirstListener);
					holder.pic03.setVisibility(View.VISIBLE);
					holder.pic03.setTag(position);
					holder.pic03.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 2);
						}
					});
				} else {
					holder.pic03.setVisibility(View.INVISIBLE);
					holder.pic03.setOnClickListener(null);
				}
				if (comment.getPics().length > 3) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[3], holder.pic04,MZApplictation.animateFirstListener);
					holder.pic04.setVisibility(View.VISIBLE);
					holder.pic04.setTag(position);
					holder.pic04.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 3);
						}
					});
				} else {
					holder.pic04.setVisibility(View.INVISIBLE);
					holder.pic04.setOnClickListener(null);
				}
				if (comment.getPics().length > 4) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[4], holder.pic05,MZApplictation.animateFirstListener);
					holder.picLayout02.setVisibility(View.VISIBLE);
					holder.pic05.setTag(position);
					holder.pic05.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 4);
						}
					});
				} else {
					holder.picLayout02.setVisibility(View.GONE);
				}
				if (comment.getPics().length > 5) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[5], holder.pic06,MZApplictation.animateFirstListener);
					holder.pic06.setVisibility(View.VISIBLE);
					holder.pic06.setTag(position);
					holder.pic06.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 5);
						}
					});
				} else {
					holder.pic06.setVisibility(View.INVISIBLE);
					holder.pic06.setOnClickListener(null);
				}
				if (comment.getPics().length > 6) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[6], holder.pic07,MZApplictation.animateFirstListener);
					holder.pic07.setVisibility(View.VISIBLE);
					holder.pic07.setTag(position);
					holder.pic07.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 6);
						}
					});
				} else {
					holder.pic07.setVisibility(View.INVISIBLE);
					holder.pic07.setOnClickListener(null);
				}
				if (comment.getPics().length > 7) {
					MZApplictation.imageLoader.displayImage(comment.getPics()[7], holder.pic08,MZApplictation.animateFirstListener);
					holder.pic08.setVisibility(View.VISIBLE);
					holder.pic08.setTag(position);
					holder.pic08.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int p = (Integer)v.getTag();
							showImageView(comments.get(p).getPics(), 7);
						}
					});
				} else {
					holder.pic08.setVisibility(View.INVISIBLE);
					holder.pic08.setOnClickListener(null);
				}
				// The delete button shows only for a logged-in user whose uid equals the comment's
				// uid or the fixed uid string in this condition.
				if (MZApplictation.user != null && (MZApplictation.user.getUid().equals(comment.getUid())
						|| "4162".equals(MZApplictation.user.getUid()))) {
					holder.deleteButton.setVisibility(View.VISIBLE);
					holder.deleteButton.setTag(position);
					holder.deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int position = (Integer)v.getTag();
							deleteComment(position);
						}
					});
				} else {
					holder.deleteButton.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Holds one row's child views in the row's tag so getView can rebind a recycled row without
	 * looking them up again.
	 */
	private static class ViewHolder{
		private ImageView highLight;
		private RoundCornerImageView userIcon;
		private TextView userName;
		private ImageView userSkin;
		private TextView userAge;
		private TextView voteNumber;
		private RatingBar ratingBar;
		private TextView rate;
		private TextView comment;
		private CheckBox moreCheckBox;
		private LinearLayout picLayout;
		private ImageView pic01;
		private ImageView pic02;
		private ImageView pic03;
		private ImageView pic04;
		private LinearLayout picLayout02;
		private ImageView pic05;
		private ImageView pic06;
		private ImageView pic07;
		private ImageView pic08;
		private TextView deleteButton;
	}
	
	/**
	 * Finds the overlay text view once and caches it, then fades it in with the given text;
	 * tapping it fades it out and hides it. The click listener is set again on each call.
	 */
	public void showProcutDetailText(String introduction) {
		if (productDetailText == null) {
			productDetailText = (TextView) findViewById(R.id.product_detail_text);
		}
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
	 * A TextView's line count is only known after layout, so the check waits 100 ms. Over four
	 * lines, the text is cut to four and the unchecked checkbox is shown; checking it raises the
	 * limit to 100 lines and unchecking returns to four. setChecked(false) runs before the new
	 * listener is set, so that reset reaches only the listener left from an earlier bind.
	 */
	private void showOrHideMoreButton(final TextView comment, final CheckBox moreRadioButton) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (comment.getLineCount() > 4) {
					moreRadioButton.setVisibility(View.VISIBLE);
					comment.setMaxLines(4);
					moreRadioButton.setChecked(false);
					moreRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								comment.setMaxLines(100);
							}else{
								comment.setMaxLines(4);
							}
						}
					});
				} else {
					moreRadioButton.setVisibility(View.GONE);
				}
			}
		}, 100);
	}
	
	/**
	 * Passes the full URL array and the tapped index to GalleryUrlActivity. An OutOfMemoryError
	 * while starting it is caught: a collection is requested and the error is logged, and nothing
	 * opens.
	 */
	@SuppressLint("NewApi")
	private void showImageView(String[] urls, int item) {
		try {
			Intent intent = new Intent(this, GalleryUrlActivity.class);
			intent.putExtra("urls", urls);
			intent.putExtra("item", item);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the comment object from the time of the tap and calls comment_vote with its id. On
	 * status 0, "vote" 1 marks it voted and adds one (12 becomes 13); any other value unmarks it
	 * and subtracts one.
	 */
	private void voteComment(int position) {
		showDialog();
		final ProductComment comment = comments.get(position);
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				LogUtil.log(TAG, "voteComment_content" + content);
				// A null response, a non-zero status or bad JSON leaves the vote as it was; the
				// dialog is hidden in every case.
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						int status = jsonObject.optInt("status");
						if (status == 0) {
							int vote = jsonObject.optInt("vote");
							if (vote == 1) {
								comment.setVoted(1);
								comment.setVotes(comment.getVotes() + 1);
							} else {
								comment.setVoted(0);
								comment.setVotes(comment.getVotes() - 1);
							}
							adapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				hideDialog();
			}
		}, "http://api.example/mobile/comment_vote?id=" + comment.getId(), null, UUID.randomUUID().toString());
	}
	
	/**
	 * Asks for confirmation first. The request uses the id of comments.get(position) at the moment
	 * of confirming, and on status 0 the entry at that same index is removed.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void deleteComment(final int position) {
		new AlertDialog.Builder(context)
		.setTitle("是否确认删除")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Util.showProgressDialog(context, "正在删除", null);
				JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {
						// Dismissed before parsing, so it closes for every response.
						Util.dismissDialog();
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								LogUtil.log(TAG, "deleteComment_content===" + content);
								int status = jsonObject.optInt("status");
								if (status == 0) {
									comments.remove(position);
									adapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, "http://api.example/mobile/commentdel?id=" + comments.get(position).getId(), null, UUID.randomUUID().toString());
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	
	/**
	 * Opens a full-width dialog at the bottom of the screen that closes when tapped outside. Each
	 * share button runs its action and then dismisses it. productDetail is read inside the
	 * buttons, and the share button opens this dialog only after it has loaded.
	 */
	private void showShareDialog(){
		View view = View.inflate(context, R.layout.share_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.ShareDialog);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.ShareDialogAnimation);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		// QQ share: the product name is the title, the header's image URI is the picture and the
		// target URL comes from resources.
		view.findViewById(R.id.qq_button_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {						
				shareOnQQ(productDetail.getName(),	 "我刚刚发布了最新的妆品使用点评，来给我点赞吧~免费下载链接 http://download.example/app.php", headView.getUri(),getResources().getString(R.string.share_url_product_detail));
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.qq_weibo_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOnQQWeiBo("我在玩#美人帮#应用，刚刚发表了" + productDetail.getName() + "的使用心得点评，快来给我点赞吧~免费下载链接 http://download.example/app.php", headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.weixin_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOnWeiXin(headView.getProductBitmap(), getResources().getString(R.string.weixin_share_url), 
						"我刚刚发布了最新的妆品使用点评，来给我点赞吧~~", productDetail.getName());
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.sina_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOnSina("我在玩#美人帮#应用，刚刚发表了" + productDetail.getName() + "的使用心得点评，快来给我点赞吧~免费下载链接 http://download.example/app.php @example_app"
						, headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.pengyouquan_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareOnPengYouQuan(getResources().getString(R.string.weixin_share_url), "我发布了篇化妆品使用心得点评，快来给我点赞吧", null, headView.getProductBitmap());
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.comment_button_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goDianPingActivity();
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.cancle_button_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Same login check as the share button. With a user and a loaded product, this starts
	 * DianPingActivity with the product id, tid as a string and the product name, using request
	 * code 1; onActivityResult then reloads page 1.
	 */
	public void goDianPingActivity(){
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
			intent.putExtra("pid", productDetail.getId());
			intent.putExtra("tid", tid+"");
			intent.putExtra("title", productDetail.getName());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.bottom_in, R.anim.activity_hide);
		}
	}
	
	/**
	 * Puts title, imageUrl, targetUrl and summary in the bundle Tencent.shareToQQ takes. A "ret"
	 * of 0 shows the success toast; the super call reaches doComplete, whose base version does
	 * nothing. Errors and cancels are ignored.
	 */
	private void shareOnQQ(String title, String content, String iamgePath, String shareUrl){
		Bundle bundle = new Bundle();
	    bundle.putString("title", title);
	    bundle.putString("imageUrl", iamgePath);
	    bundle.putString("targetUrl", shareUrl);
	    bundle.putString("summary", content+"");
	    // The Tencent instance is created on the first QQ share and kept in mTencent for later
	    // ones.
	    if (mTencent == null) {
			mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);
		}
	    mTencent.shareToQQ((Activity)context, bundle , new BaseUiListener(){
			@Override
			public void onComplete(JSONObject response) {
				if (response.optInt("ret") == 0) {
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
				}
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
	
	/**
	 * The result is reported to OnQQShareComplete.
	 */
	private void shareOnQQWeiBo(String content, Bitmap bitmap) {
		MZQQUtil.getInstance().shareOnQQWeibo((Activity)context, bitmap, content, "分享", new OnQQShareComplete());
	}
	
	/**
	 * Passes the text and bitmap to MZSinaWeiBoUtil with the fixed argument 1.
	 */
	private void shareOnSina(String content,Bitmap bitmap){
		MZSinaWeiBoUtil.getInstance().shareOnSina(context,content,bitmap,1);
	}
	
	private void shareOnPengYouQuan(String url, String title, String content, Bitmap imageBitmap){
		ShareUtil.shareOnPengYouQuan(context, url, imageBitmap, title, content, 2);
	}
	
	/**
	 * ShareUtil takes its arguments in a different order (url, bitmap, title, content); this
	 * wrapper reorders its own parameters to match.
	 */
	private void shareOnWeiXin(Bitmap bitmap, String shareUrl, String content, String title) {
		ShareUtil.shareOnWeiXin(context, shareUrl, bitmap, title, content, 2);
	}
	
	/**
	 * Handles the reply to a Tencent Weibo share by its "ret" code. Its exception callbacks are
	 * all empty, so those failures show no message.
	 */
	public class OnQQShareComplete implements IRequestListener{

		@Override
		public void onComplete(JSONObject response, Object state) {
			LogUtil.log(TAG, "OnQQShareComplete" + response);
			// On success, a set MZApplictation.isQqWeiBoShare flag calls Util.getSharedCoinsNumber
			// and clears the flag; with the flag unset, only a toast is shown. Code 6 gets its own
			// toast and every other code a general failure toast.
			if (response.optInt("ret") == 0) {
				if (MZApplictation.isQqWeiBoShare) {
					Util.getSharedCoinsNumber(context);
					MZApplictation.isQqWeiBoShare = false;
				} else {
					Toast.makeText(context, "腾讯微博分享成功~", Toast.LENGTH_SHORT).show();
				}
			} else if (response.optInt("ret") == 6){
				Toast.makeText(context, "您还没有开通腾讯微博\n开通微博后才能分享到腾讯微博~", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "腾讯微博分享失败~", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			
		}

		@Override
		public void onIOException(IOException e, Object state) {
			
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,	Object state) {
			
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
			
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
			
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
			
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
			
		}
		
	}
	
	/**
	 * onComplete forwards to doComplete, which does nothing here; subclasses override one or the
	 * other.
	 */
	private class BaseUiListener implements IUiListener {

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
	 * Null until shareOnQQ first runs.
	 */
	Tencent mTencent;
	
	/**
	 * Runs after every load attempt, successful or not: it shows the list, stops both pull
	 * indicators and stamps the refresh time.
	 */
	private void onLoad() {
		listView.setVisibility(View.VISIBLE);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(MTimeUtils.getCurrentTime());
		// The normal footer state follows a full page of 20, so more may load; STATE_NO_MORE follows
		// any shorter page.
		if (count == 20) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		// Cleared last, after the indicators are reset, so the next pull or load-more can start.
		isRefreshing = false;
	}
	
	/**
	 * Shows the shared progress dialog from Util with no title or message; deleteComment uses Util
	 * directly to give it a message.
	 */
	private void showDialog() {
		Util.showProgressDialog(context, null, null);
	}

	private void hideDialog() {
		Util.dismissDialog();
	}
	
	/**
	 * Used by the back button and the back key.
	 */
	private void back() {
		this.finish();
	}
}
