/*
 * Shows the user's egg prizes as a paged list with pull-to-refresh and load-more, and lets
 * unshipped prizes get an address through PopActivity. loadData fetches the current page at 20 per
 * page; handlingData replaces the list on page 1 and appends otherwise, then notifies the adapter
 * and calls onLoad to stop both list animations. isRefreshing keeps requests from overlapping:
 * refresh and onLoadMore set it, and every outcome of loadData clears it. The adapter reads page,
 * count and awards directly, drawing one empty-state image when page 1 returned nothing.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * 我的实物奖励: the goods the user won from eggs, 20 per page, with their delivery state. A prize
 * not yet shipped takes (or changes) its delivery address through PopActivity.
 */
public class EggAwardActivity extends BaseActivity implements XListView.IXListViewListener {

	protected static final String TAG = "===EggAwardActivity===";
	/**
	 * Request code for PopActivity; a result of 1 under it reloads the list.
	 */
	private static final int ADDRESS_REQUEST_CODE = 1;
	private Context context;
	private XListView listView;
	/** -1 until the first response, then the size of the last page; 20 means another page may exist. */
	private int count = -1;
	/**
	 * 1-based page number sent in the request; refresh resets it to 1 and onLoadMore increments
	 * it.
	 */
	private int page = 1;
	/**
	 * True while a refresh or load-more is pending; onLoad and the offline branch clear it.
	 */
	private boolean isRefreshing;
	/**
	 * Raw award objects in display order; the adapter reads their fields with optString and
	 * optInt.
	 */
	private List<JSONObject> awards = new ArrayList<JSONObject>();
	private Handler handler;
	private EggAwardAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Created on the main thread in onCreate, so the delayed refresh runs there too.
		handler = new Handler();
		adapter = new EggAwardAdapter();
		setContentView(R.layout.activity_egg_award);
		findViewById(R.id.back_button_activity_egg_award).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
			}
		});
		listView = (XListView) findViewById(R.id.list_activity_egg_award);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// The footer starts hidden; handlingData shows it only once page 1 has rows.
		listView.hideFootView();
		listView.setPullLoadEnable(true);
		listView.setFooterDividersEnabled(false);
		// The dialog opened here is closed in handlingData or in the failure branches of loadData.
		Util.showProgressDialog(context, null, null);
		loadData();
	}

	private void loadData() {
		// Offline, no request is made, but the list animations are still stopped and the flag
		// cleared, so the next pull can try again.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			onLoad();
			Util.dismissDialog();
			isRefreshing = false;
			return;
		}
		String url = "http://api.example/mobile/egg_awards?page=" + page + "&pagesize=20";
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String content, String tag) {
				Log.e(TAG + "loadData_content_", String.valueOf(content));
				// A failed request keeps the current list and count; onLoad still runs so the
				// spinner stops.
				if (content != null) {
					handlingData(content);
				} else {
					Util.dismissDialog();
					onLoad();
				}
			}
		}, url, null, UUID.randomUUID().toString());
	}

	private void handlingData(String res) {
		try {
			JSONArray jsonArray = new JSONObject(res).getJSONArray("list");
			// count is the size of this page, not the total; onLoadMore and onLoad compare it with
			// 20. Example: pages of 20 and then 7 rows leave count at 7 and the footer showing no
			// more.
			count = jsonArray.length();
			// awards is cleared only after the new array parsed, so a refresh whose response can't
			// be parsed keeps the old rows.
			if (page == 1) {
				if (jsonArray.length() == 0) {
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				} else {
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
				awards.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				awards.add(jsonArray.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.dismissDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	private void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// The reload waits 1000 ms; isRefreshing is set immediately, so another pull or a
			// load-more during the wait is ignored.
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
			// Only a full page of 20 suggests more rows; otherwise no request is made and the
			// footer is just reset.
			if (count == 20) {
				page++;
				loadData();
			} else {
				onLoad();
			}
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// A count of 20 leaves the footer ready to load; any other count, including -1 before the
		// first response, shows no more.
		if (count == 20) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		isRefreshing = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The address was given: the list shows it.
		if (requestCode == ADDRESS_REQUEST_CODE && resultCode == 1) {
			// refresh reloads from page 1 after its delay, dropping any later pages already
			// loaded.
			refresh();
		}
	}

	private class EggAwardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row for the empty-state image when page 1 came back empty.
			if (page != 1 || count != 0) {
				// Example: page 1 with count 0 gives one row for the image; page 2 with count 0
				// gives awards.size().
				return awards.size();
			}
			return 1;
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
			// Matches getCount's single-row case; the image view carries no tag, so it is never
			// reused as a holder row below.
			if (awards.size() == 0 && page == 1 && count == 0) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.no_egg_award);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				return imageView;
			}
			ViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				convertView = View.inflate(context, R.layout.list_item_egg_award, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name_item_egg_award);
				holder.time = (TextView) convertView.findViewById(R.id.time_item_egg_award);
				holder.status = (TextView) convertView.findViewById(R.id.status_item_egg_award);
				holder.address = (TextView) convertView.findViewById(R.id.address_item_egg_award);
				holder.expressLayout = (LinearLayout) convertView.findViewById(R.id.express_layout);
				holder.expressName = (TextView) convertView.findViewById(R.id.express_name);
				holder.expressNo = (TextView) convertView.findViewById(R.id.express_no);
				holder.button = (Button) convertView.findViewById(R.id.button_item_egg_award);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final JSONObject award = awards.get(position);
			holder.name.setText(award.optString("title"));
			holder.time.setText(award.optString("time"));
			// An empty address string counts as none; the row then says so and the button reads
			// 填写地址.
			boolean hasAddress = !"".equals(award.optString("address"));
			holder.address.setText(hasAddress ? award.optString("receiver") + " " + award.optString("district")
					+ award.optString("address") : "未填写收货地址");
			// 0：未发货，1：已发货，2：已签收
			int status = award.optInt("status");
			if (status == 1) {
				holder.status.setText("已发货");
				holder.button.setVisibility(View.GONE);
			} else if (status == 2) {
				holder.status.setText("已签收");
				holder.button.setVisibility(View.GONE);
			} else {
				holder.status.setText("未发货");
				holder.button.setText(hasAddress ? "修改地址" : "填写地址");
				holder.button.setVisibility(View.VISIBLE);
				// A new listener is set on every bind and captures this row's award, so a recycled
				// row opens the right prize.
				holder.button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EggAwardActivity.this, PopActivity.class);
						intent.putExtra("param_name_id", award.optString("id"));
						// PopActivity gets type 2 and the prize title here; CheckQueryActivity
						// passes 3 for applications.
						intent.putExtra("param_name_type", 2);
						intent.putExtra("goodsName", award.optString("title"));
						startActivityForResult(intent, ADDRESS_REQUEST_CODE);
					}
				});
			}
			// The carrier line depends only on whether a tracking number exists, not on the
			// status.
			if ("".equals(award.optString("deliveryid"))) {
				holder.expressLayout.setVisibility(View.GONE);
			} else {
				holder.expressName.setText(award.optString("delivery") + "：");
				holder.expressNo.setText(award.optString("deliveryid"));
				holder.expressLayout.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Row views cached in each row's tag, so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		private TextView name;
		private TextView time;
		private TextView status;
		private TextView address;
		private LinearLayout expressLayout;
		private TextView expressName;
		private TextView expressNo;
		private Button button;
	}
}
