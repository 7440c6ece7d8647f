/*
 * Drives a subclass's list through abstract hooks. onCreate sets the layout, init wires the list,
 * and then page 1 loads. loadData fetches url(page) in the background, and handlingData parses
 * "count" and "list", replacing the rows on page 1 and appending them otherwise. onLoad then stops
 * the list's spinners and sets the footer. page, count and isRefreshing are shared by pull-down,
 * load-more and the adapter, which shows a single empty picture while page 1 has count 0.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's paged lists (my questions, answers, reviews, collections): rows of T from the page's URL, 20 per
 * page, the empty picture while the first page has none. Pulling down reloads page 1; pulling up appends the
 * next page. A row opens its question or product; a detail page's result 1 is passed on and reloads page 1.
 */
public abstract class PagedListActivity<T> extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====" + getClass().getSimpleName() + "====";
	protected Context context;
	private List<T> rows;
	private RowsAdapter adapter;
	private XListView list;
	/**
	 * Stops a second pull-down while one is pending. onLoad and the offline path clear it.
	 */
	private boolean isRefreshing;
	private Handler handler;
	/**
	 * It is -1 until the first answer arrives. The adapter's empty case needs exactly 0, so the
	 * empty picture never shows before loading. onLoadMore treats -1 as below 20 and fetches
	 * nothing.
	 */
	private int count = -1;
	private int page;
	protected String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		init();
		// init runs first because loadData and its callbacks use list, handler and rows.
		showDialog();
		loadData();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		context = this;
		page = 1;
		rows = new ArrayList<T>();
		handler = new Handler();
		// Subclasses read uid only after super.onCreate, which has set it here.
		uid = getIntent().getStringExtra("uid");
		findViewById(backButton()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new RowsAdapter();
		list = (XListView) findViewById(listView());
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RowsOnItemClickListener());
		// The footer stays hidden until page 1 arrives with a count above 0.
		list.hideFootView();
		list.setFooterDividersEnabled(false);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		// Offline, nothing is fetched; the dialog and spinners stop and the refresh guard is
		// released.
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
			hideDialog();
			onLoad();
			isRefreshing = false;
		} else {
			String url = url(page);
			// Each request gets a fresh random key. A null result means the fetch failed, and the
			// list only stops its spinners.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String result, String key) {
					if (result!=null) {
						handlingData(result);
					} else {
						hideDialog();
						onLoad();
					}
				}
			}, url, null, UUID.randomUUID().toString());
		}
	}
	
	/** The screen's layout, its back button and its list. */
	protected abstract int layout();

	protected abstract int backButton();

	protected abstract int listView();

	/** The list's URL for the page. */
	protected abstract String url(int page);

	/** The row of an item of the answer's "list". */
	protected abstract T row(JSONObject item);

	/** The picture an empty list shows. */
	protected abstract int emptyImage();

	/** The row's view, made or reused from convertView (a row view has its holder as tag; the empty picture none). */
	protected abstract View rowView(T row, View convertView);

	/** Opens the row's question or product. */
	protected abstract void open(T row);

	/**
	 * 处理数据
	 * 
	 * @param result
	 */
	private void handlingData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt gives 0 when the key is missing. count drives the footer and load-more: below
			// 20 (e.g. 12) the list is marked as ending, and 0 on page 1 shows the empty picture.
			count = jsonObject.optInt("count");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// The footer shows on page 1 only when count is above 0; later pages keep the footer
			// as set.
			if (page==1) {
				if (count==0) {
					list.hideFootView();
					list.setFooterDividersEnabled(false);
				} else {
					list.showFootView();
					list.setFooterDividersEnabled(true);
				}
				// Clears only on page 1, after "list" has parsed. Pull-down therefore replaces the
				// rows, and load-more appends to them.
				rows.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				rows.add(row(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.e(TAG + "_handlingData", e.toString());
			e.printStackTrace();
		}
		// Runs even after a parse error, so the list, dialog and spinners always settle.
		adapter.notifyDataSetChanged();
		hideDialog();
		onLoad();
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}
	
	/**
	 * 下拉 刷新
	 */
	private void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// Waits 1000 ms before resetting to page 1 and fetching. Repeated pulls during the
			// wait are ignored by the guard.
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
		// Example: count 12 only stops the spinner and the footer says no more; count 20 moves to
		// the next page and fetches it.
		if (count<20) {
			onLoad();
		} else {
			page++;
			loadData();
		}
	}
	
	private void onLoad() {
		list.stopRefresh();
		list.stopLoadMore();
		// 不满一页时切换底部状态
		if (count<20) {
			// A count of -1 or 0 also lands here.
			list.setFootViewState(XListViewFooter.STATE_NO_MORE);
		} else {
			list.setFootViewState(XListViewFooter.STATE_NORMAL);
		}
		isRefreshing = false;
	}
	
	private void showDialog() {
		Util.showProgressDialog(context, null, "加载中...");
	}
	
	private void hideDialog() {
		Util.dismissDialog();
	}
	
	/**
	 * 返回
	 */
	private void back() {
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class RowsOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > rows.size()) {
				return;
			}
			open(rows.get(position - 1));
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}

	private class RowsAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Example: page 1 with no rows and count 0 gives one item, the empty picture;
			// otherwise the count is the number of rows.
			return (page==1 && rows.size()==0 && count==0) ? 1 : rows.size();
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
			// This is the same test as in getCount, so the single position is drawn as the
			// picture.
			if (page==1 && rows.size()==0 && count==0) {
				ImageView emptyView = new ImageView(context);
				emptyView.setImageResource(emptyImage());
				emptyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				emptyView.setLayoutParams(lParams);
				convertView = emptyView;
			} else {
				// convertView may be a recycled empty picture; rowView tells it apart by its
				// missing tag.
				convertView = rowView(rows.get(position), convertView);
			}
			return convertView;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 详情页返回 1 时传给上一页并从第一页重新加载
		if (resultCode==1) {
			setResult(1);
			refresh();
		} else {
			setResult(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
