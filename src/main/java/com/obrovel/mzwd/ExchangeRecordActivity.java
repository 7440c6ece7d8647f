/*
 * Shows the user's exchange orders in a pull-to-refresh list, fetched 20 per page from a JSON
 * endpoint. onCreate sets up the list and starts the first load. refresh and onLoadMore set page
 * and the isRefreshing flag, loadData sends the request, and handlingData parses the reply into
 * records. onLoad then stops the list indicators and clears the flag. count holds the size of the
 * last page received; it decides whether another page is requested and whether the adapter shows
 * an empty-state image instead of rows.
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

import com.obrovel.mzwd.entity.ExchangeRecord;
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

public class ExchangeRecordActivity extends BaseActivity implements XListView.IXListViewListener{
	
	protected static final String TAG = "===ExchangeRecordActivity===";
	private Context context;
	private XListView listView;
	/**
	 * Stays -1 until the first reply, so it equals neither 20 nor 0: the footer reads "no more"
	 * and the empty placeholder is not shown.
	 */
	private int count = -1;
	/**
	 * One-based page number; it is raised before a load-more request and lowered again when that
	 * request or its parsing fails.
	 */
	private int page = 1;
	/**
	 * Set by refresh and onLoadMore and cleared only by onLoad, so a second pull or scroll is
	 * ignored while a request is in flight.
	 */
	private boolean isRefreshing;
	private List<ExchangeRecord> records = new ArrayList<ExchangeRecord>();
	private Handler handler;
	private ExchangeAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new Handler();
		adapter = new ExchangeAdapter();
		setContentView(R.layout.activity_exchange_record);
		findViewById(R.id.back_button_exchange_record).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
			}
		});
		listView = (XListView) findViewById(R.id.list_exchange_record);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// The footer stays hidden until handlingData sees a non-empty first page.
		listView.hideFootView();
		listView.setPullLoadEnable(true);
		listView.setFooterDividersEnabled(false);
		// Every path through loadData and handlingData ends in hideDialog, so this dialog is
		// always dismissed.
		showDialog();
		loadData();
	}
	
	private void loadData() {
		// When offline no request is made, so the list state is reset here or the refresh
		// indicator would keep spinning, and a load more's page is given back.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！",Toast.LENGTH_SHORT).show();
			if (page > 1) {
				page--;
			}
			onLoad();
			hideDialog();
			isRefreshing = false;
			return;
		}
		// The fixed page size of 20 here is what the count == 20 tests in onLoadMore and onLoad
		// compare against.
		String url = "http://api.example/mobile/mall_orders?page="+page+"&pagesize=20";
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			
			@Override
			public void jsonDataAsyncTaskFinish(String content, String tag) {
				Log.e(TAG+"loadData_content_", String.valueOf(content));
				// A null reply counts as a failed request.
				if (content!=null) {
					handlingData(content);
				} else {
					if (page > 1) {
						page--;
					}
					hideDialog();
					onLoad();
				}
			}
		}, url, null,UUID.randomUUID().toString());
	}
	
	/**
	 * Sets count to the length of the reply's "list" array; for example, 20 rows means another
	 * page may exist, while 7 marks the last page. Page 1 replaces records and shows the footer
	 * only when rows came back; later pages append.
	 */
	private void handlingData(String res){
		try {
			JSONObject object = new JSONObject(res);
			JSONArray jsonArray = object.getJSONArray("list");
			count = jsonArray.length();
			if (page == 1) {
				if (jsonArray.length() == 0) {
					listView.hideFootView();
					listView.setFooterDividersEnabled(false);
				} else {
					listView.showFootView();
					listView.setFooterDividersEnabled(true);
				}
				records.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				records.add(new ExchangeRecord(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			if (page > 1) {
				page--;
			}
			Log.e(TAG+"_dataHandling_doInBackground", e.toString());
			e.printStackTrace();
		}
		// Runs after both success and parse failure, so the list is redrawn and the indicators
		// stop either way.
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}
	
	@Override
	public void onRefresh() {
		refresh();
	}
	
	/**
	 * The reload is posted one second later, and the flag blocks further pulls until onLoad clears
	 * it.
	 */
	public void refresh() {
		if(!isRefreshing){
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
		Log.e(TAG+"==========onLoadMore=======", isRefreshing+"---"+count+"==="+page);
		if (!isRefreshing) {
			isRefreshing = true;
			// Only a full page of 20 suggests more data; otherwise onLoad just stops the indicator
			// and marks the footer "no more".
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
		// A full last page leaves the footer able to load more; anything shorter, including the
		// initial -1, shows "no more".
		if (count==20) {
			listView.setFootViewState(XListViewFooter.STATE_NORMAL);
		} else {
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);			
		}
		isRefreshing = false;
	}
	
	private void showDialog(){
		Util.showProgressDialog(context, null, null);
	}
	
	private void hideDialog(){
		Util.dismissDialog();
	}
	
	private class ExchangeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// When the first page came back empty (page 1, count 0), this reports one row so
			// getView can draw the placeholder image.
			if (page != 1 || count != 0) {
				return records.size();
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
			if (records.size()==0&&page==1&&count==0) {
				ImageView imageView = new ImageView(context);
				imageView.setImageResource(R.drawable.no_exchange);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(params);
				return imageView;
			}
			ViewHolder holder = null;
			// The placeholder ImageView has no tag, so a recycled placeholder is never reused as a
			// row and a fresh item layout is inflated instead.
			if (convertView == null || convertView.getTag() == null) {
				convertView = View.inflate(context, R.layout.list_item_exchange_record, null);
				holder = new ViewHolder();
				holder.goodsView = (ImageView) convertView.findViewById(R.id.goods_view_exchange_record);
				holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name_exchange_record);
				holder.coins = (TextView) convertView.findViewById(R.id.price_exchange_record);
				holder.expressLayout = (LinearLayout) convertView.findViewById(R.id.express_layout);
				holder.expressName = (TextView) convertView.findViewById(R.id.express_name);
				holder.expressNo = (TextView) convertView.findViewById(R.id.express_no);
				holder.state = (TextView) convertView.findViewById(R.id.state_exchange_record);
				holder.changeAddress = (Button) convertView.findViewById(R.id.change_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ExchangeRecord exchangeRecord = records.get(position);
			
			MZApplictation.imageLoader.displayImage(exchangeRecord.getPic(), holder.goodsView, MZApplictation.picOption, MZApplictation.animateFirstListener);
			holder.goodsName.setText(exchangeRecord.getTitle());
			holder.coins.setText(exchangeRecord.getCoins()+"");
			
			// 0：未发货，1：已发货，2：订单已签收
			if (exchangeRecord.getStatus()==0) {
				holder.state.setText("未发货");
				holder.changeAddress.setVisibility(View.VISIBLE);
				// The click handler reads the id from the button's tag, which always holds the id
				// of the record last bound to this row.
				holder.changeAddress.setTag(exchangeRecord.getId());
				holder.changeAddress.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ExchangeRecordActivity.this, PopActivity.class);
						intent.putExtra("param_name_id", (String)v.getTag());
						intent.putExtra("param_name_type", 1);
						intent.putExtra("exchange", false);
						intent.putExtra("goodsName", "修改地址");
						startActivity(intent);
					}
				});
			} else if (exchangeRecord.getStatus()==1){
				holder.state.setText("已发货");
				holder.changeAddress.setVisibility(View.GONE);
			} else if (exchangeRecord.getStatus()==2){
				holder.state.setText("已签收");
				holder.changeAddress.setVisibility(View.GONE);
			}
			// The courier line appears only when the record has a non-empty delivery id.
			if (exchangeRecord.getDeliveryid() == null || "".equals(exchangeRecord.getDeliveryid())) {
				holder.expressLayout.setVisibility(View.GONE);
			} else {
				holder.expressName.setText(exchangeRecord.getDelivery()+"：");
				holder.expressNo.setText(exchangeRecord.getDeliveryid());
				holder.expressLayout.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Caches the row's child views on the inflated item so findViewById runs once per item view.
	 */
	private static class ViewHolder{
		private ImageView goodsView;
		private TextView goodsName;
		private TextView coins;
		private LinearLayout expressLayout;
		private TextView expressName;
		private TextView expressNo;
		private TextView state;
		private Button changeAddress;
	}
}
