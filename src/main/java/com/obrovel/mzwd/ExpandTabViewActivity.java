/*
 * Lists the products of one brand, named by the "name" intent extra, in a paged pull-to-refresh
 * list with two filter tabs. loadData builds the request from brand, cat1, cat2, order and page.
 * Its callback reads the reply's count, the category list (on page 1 only) and the product rows.
 * After the first parsed reply, the ExpandTabView is built from a ViewMiddle holding those
 * categories and a ViewLeft. Their selections set cat1/cat2 or order, reset page to 1 and reload.
 * Refresh, load more and onLoad share page, count and isRefreshing, and tapping a row opens
 * ProductDetailActivity with that product's id.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.CategoryEntity;
import com.obrovel.mzwd.entity.MyCommnets;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.ExpandTabView;
import com.obrovel.mzwd.view.ViewLeft;
import com.obrovel.mzwd.view.ViewMiddle;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部分类下的品牌列表
 * 
 */
public class ExpandTabViewActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private ArrayList<View> mViewArray = new ArrayList<View>();
	private Context context;
	private TextView expand_title;
	private ExpandTabView expandTabView;
	private ViewMiddle viewMiddle;
	private ViewLeft viewLeft;
	private ArrayList<CategoryEntity> categorylist = new ArrayList<CategoryEntity>();	// 全部分类的集合
	private Handler handler;
	private XListView list;
	private BaseAdapter baseAdapter;
	private ArrayList<MyCommnets> datalist = new ArrayList<MyCommnets>();	// 分类下面的品牌集合
	/**
	 * These query values start at "0" and empty strings; the filter listeners replace them, and
	 * every loadData call sends their current values.
	 */
	private String order = "0";
	private String cat1 = "";
	private String cat2 = "";
	private int page = 1;
	/**
	 * Read from the reply's "count" field, not from the list length. It drives the footer, the
	 * empty placeholder and the count == 20 test. It stays -1 before the first reply.
	 */
	private int count = -1;
	/**
	 * Keeps the filter tabs from being built again on later replies.
	 */
	private boolean isfirstLoad = true; 	// 第一次加载listview
	private boolean isRefreshing;
	private String brand; 	// 品牌
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.expandtabview);
		context = this;
		intent = getIntent();
		expand_title = (TextView)findViewById(R.id.expand_title);		// 上面的品牌名称
		// brand is assigned only when the extra is present and non-empty.
		if(intent.getStringExtra("name") != null && !intent.getStringExtra("name").equals(""))
		{
			brand = intent.getStringExtra("name");
			expand_title.setText(brand + "");
		}
		
		list = (XListView) findViewById(R.id.ex_list);	// 列表
		list.setPullLoadEnable(true);
		baseAdapter = new BaseAdapter() {

			@Override
			public int getCount() {
				// Reports one row only when nothing is loaded, page is 1 and the server's count is
				// 0, which lets getView return the placeholder image.
				if (datalist.size() != 0 || page != 1 || count != 0) {
					return datalist.size(); 
				}
				return 1;
			}

			@Override
			public Object getItem(int position) {
				return datalist.get(position);
			}

			@Override
			public long getItemId(int pos) {
				return pos;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (datalist.size() == 0 && page == 1 && count == 0) {
					ImageView imageView = new ImageView(ExpandTabViewActivity.this);
					imageView.setImageResource(R.drawable.nogood_category);
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
					imageView.setLayoutParams(params);
					return imageView;
				}
				ViewHolder holder = null;
				// The assignment inside the test fetches the cached holder. A view without a tag,
				// such as the placeholder image, forces a fresh inflate.
				if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
					convertView = View.inflate(context, R.layout.ex_litem, null);
					holder = new ViewHolder();
					holder.name = (TextView) convertView.findViewById(R.id.tcomments_title);
					holder.pic = (ImageView) convertView.findViewById(R.id.comments_pic);
					holder.score = (TextView) convertView.findViewById(R.id.score);
					holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comments_bar);
					holder.rate = (TextView) convertView.findViewById(R.id.rate_text_ex_litem);
					holder.commentNumber = (TextView) convertView.findViewById(R.id.comment_number);
					convertView.setTag(holder);
				} 
				final MyCommnets comment = datalist.get(position);
				holder.name.setText(comment.getName());
				final ViewHolder itemHolder = holder;
				// The picture is cleared and tagged with the row's item at bind time; the callback
				// shows its bitmap only while the (possibly recycled) row still shows that item.
				holder.pic.setImageDrawable(null);
				holder.pic.setTag(comment);
				ImageAsyncTask.getInstance().execute(new ImageAsyncTaskCallback() {
					
					@Override
					public void imageAsyncTaskFinish(String tag, Bitmap bitmap) {
						if (bitmap!=null && itemHolder.pic.getTag() == comment) {
							itemHolder.pic.setImageBitmap(bitmap);
						}
					}
				},comment.getPic(),UUID.randomUUID().toString());
				holder.score.setText(comment.getScore() + "");     
				holder.commentNumber.setText(comment.getComments()+ "人评论");  //评论 
				// The score is halved onto the rating bar and picks the label by thresholds; for
				// example, a score of 8 gives 4 stars and "不错", and anything above 4 stars gives
				// "超级推荐".
				float score = comment.getScore()/2;
				holder.ratingBar.setRating(score);
				if (score<=1) {
					holder.rate.setText("失望");
				} else if (score <= 2) {
					holder.rate.setText("打折");
				} else if (score <= 3) {
					holder.rate.setText("一般");
				} else if (score <=4 ){
					holder.rate.setText("不错");
				} else {
					holder.rate.setText("超级推荐");
				}
				return convertView;
			}
		};
		
		list.setAdapter(baseAdapter);
		list.setXListViewListener(this);
		handler = new Handler();
		list.hideFootView();		// 隐藏底部视图
		list.setFooterDividersEnabled(false);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped and position - 1 indexes datalist, so list positions run
				// one ahead of datalist indices.
				if (position!=0 && datalist.size()!=0) {
					goToProductDetailActivity(position);
				}
			}
			/** 点击进入品牌或产品的详细信息*/
			private void goToProductDetailActivity(int position) {
				Intent intent = new Intent(ExpandTabViewActivity.this, ProductDetailActivity.class);
				intent.putExtra("id", datalist.get(position -1).getId());
				startActivity(intent);
			}
		});
		
		showDialog();
		loadData();
		
		findViewById(R.id.expand_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	private void showDialog() {
		Util.showProgressDialog(context, null, "加载中..");
	}
	
	/** 请求服务端的数据*/
	private void loadData() {
		String url = "";
		try {
			url = "http://api.example/mobile/brand_products?brand="
					+ URLEncoder.encode(brand, "UTF-8")
					+ "&cat1=" + URLEncoder.encode(cat1, "UTF-8")
					+ "&cat2=" + URLEncoder.encode(cat2, "UTF-8")
					+ "&order=" + order + "&page=" + page + "&pagesize=20";
			Log.e("url-", " --" + url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content,String tag) {
						if(content != null)
						{
							Log.e("ExpandTabViewActivity -content", " --"+ content);
							try {
								JSONObject object = new JSONObject(content);
								// optInt yields 0 when the field is missing, which the adapter
								// then treats as an empty result.
								count = object.optInt("count");		// 分类下品牌个数
								if (page == 1) {
									if (count == 0) {
										list.hideFootView();
										list.setFooterDividersEnabled(false);
									} else {
										list.showFootView();
										list.setFooterDividersEnabled(true);
									}
									// A first-page reply replaces both the products and the
									// categories; later pages only append products.
									datalist.clear();
									categorylist.clear();
									JSONArray categoriesJSONArray = object.getJSONArray("categories");		// 分类下品牌类别集合
									if (categoriesJSONArray != null)
									{
										Log.e("-categorylist-", "" + categoriesJSONArray);
										for (int i = 0; i < categoriesJSONArray.length(); i++) {
											categorylist.add(new CategoryEntity(
													categoriesJSONArray.getJSONObject(i)));
										}
									}
								}
								JSONArray productsJSONArray = object.getJSONArray("list");
								Log.e("-list-", "" + productsJSONArray);
								for (int i = 0; i < productsJSONArray.length(); i++) {
									datalist.add(new MyCommnets(productsJSONArray.getJSONObject(i)));
								}
								// The tabs are built only after the first reply, because
								// ViewMiddle is constructed with categorylist, which is filled
								// just above. A parse failure before this point leaves them
								// unbuilt.
								if (isfirstLoad) {
									initView();
									initVaule();
									initListener();
									isfirstLoad = false;
								}
							} catch (JSONException e) {
								if (page > 1) {
									page--;
								}
								e.printStackTrace();
							}
							hideDialog();
							baseAdapter.notifyDataSetChanged();
							onLoad();
						} else {
							// A failed request: a load more's page is given back, and the dialog
							// and indicators end as after a load.
							if (page > 1) {
								page--;
							}
							hideDialog();
							onLoad();
						}
				}
		}, url,null,UUID.randomUUID().toString());
	}

	/** 初始化组件*/
	private void initView() {
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewMiddle = new ViewMiddle(this,categorylist);
		viewLeft = new ViewLeft(this);
	}

	/** 初始化组件内容*/
	private void initVaule() {

		mViewArray.add(viewMiddle);	// 全部分类
		mViewArray.add(viewLeft);	// 区域哪个
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("距离");
		mTextArray.add("区域");
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle("全部分类", 0);	// 全部分类
		// The second tab's title starts as ViewLeft's current display text.
		expandTabView.setTitle(viewLeft.getShowText(), 1);
	}

	/** 初始化事件*/
	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				// The tab title is updated first, then the chosen value becomes the order and the
				// list restarts from page 1.
				onRefresh(viewLeft, showText);
				ExpandTabViewActivity.this.order = distance;
				page = 1;
				loadData();
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String showText) {
				onRefresh(viewMiddle, showText);
				// cat1 comes from the middle view's first-level choice and cat2 is the text just
				// picked; both reset paging to page 1.
				cat1 = viewMiddle.getCate1Value();
				cat2 = showText;
				page = 1;
				loadData();
			}
		});
	}

	/** 更新组件*/
	private void onRefresh(View view, String showText) {
		// Closes any open tab panel, then finds the tab index of the view and sets its title only
		// when the text differs.
		expandTabView.onPressBack();	// 返回键
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}

	}

	/**
	 * Matches by object identity against the tab views and returns -1 for any other view, which
	 * onRefresh guards against.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// The activity finishes when the tabs are not built yet or onPressBack returns false.
		if (expandTabView == null || !expandTabView.onPressBack()) {
			finish();
		}

	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/** 刷新列表*/
	private void refresh() {
		// Same guard as onLoadMore: a pull while a request is pending is ignored, and the reload
		// is posted one second later.
		if (!isRefreshing) {
			isRefreshing = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					loadData();
				}
			}, 1000);
		}
	}
	@Override
	public void onLoadMore() {
		if (!isRefreshing) {
			isRefreshing = true;
			// Only when count equals the page size of 20 is the next page requested; otherwise the
			// indicator is simply stopped.
			if (count == 20) {
				page++;
				loadData();
			} else {
				onLoad();
			}
		}
	}

	private void onLoad() {
		list.stopRefresh();
		list.stopLoadMore();
		// A count of exactly 20 keeps loading possible; any other value, including -1 or 0, shows
		// "no more".
		if (count == 20) {
			list.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			list.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		isRefreshing = false;
	}
	
	private void hideDialog() {
		Util.dismissDialog();
	}
	
	/**
	 * Holds the row's views on the inflated item so that recycled rows skip the lookups.
	 */
	private static class ViewHolder {
		private TextView name;
		private ImageView pic;
		private RatingBar ratingBar;
		private TextView score;
		private TextView rate;
		private TextView commentNumber;
	}
}
