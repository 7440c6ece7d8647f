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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.MyCommnets;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的点评: the products the user reviewed, as MyCommnets rows (product, picture, the user's score),
 * 20 per page. Pulling down reloads page 1; pulling up appends the next page. A row opens the
 * product.
 */
public class MyCommentsActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====MyCommentsActivity====";
	private Context context;
	private List<MyCommnets> comments;
	private MyCommentsAdapter adapter;
	private XListView list;
	private boolean isRefreshing;
	private Handler handler;
	private int count = -1;
	private int page;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comments);
		init();
		showDialog();
		loadData();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		context = this;
		page = 1;
		comments = new ArrayList<MyCommnets>();
		handler = new Handler();
		findViewById(R.id.back_mycomments).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new MyCommentsAdapter();
		list = (XListView) findViewById(R.id.list_mycomments);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new MyCommentsOnItemClickListener());
		list.hideFootView();
		list.setFooterDividersEnabled(false);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
			hideDialog();
			onLoad();
			isRefreshing = false;
		} else {
			String url = "http://qa.site.example/mobile/mycomments?page=" + page + "&pagesize=20";
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String result, String url) {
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
	
	/**
	 * 处理数据
	 * 
	 * @param result
	 */
	private void handlingData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			count = jsonObject.optInt("count");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			if (page==1) {
				if (count==0) {
					list.hideFootView();
					list.setFooterDividersEnabled(false);
				} else {
					list.showFootView();
					list.setFooterDividersEnabled(true);
				}
				comments.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				comments.add(new MyCommnets(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			Log.e(TAG + "_handlingData", e.toString());
			e.printStackTrace();
		}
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
			list.setFootViewState(3);
		} else {
			list.setFootViewState(0);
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
	
	private class MyCommentsOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > comments.size()) {
				return;
			}
			MyCommnets comment = comments.get(position - 1);
			Intent intent = new Intent(context, ProductDetailActivity.class);
			intent.putExtra("id", comment.getId());
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}

	private class MyCommentsAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return (page==1 && comments.size()==0 && count==0) ? 1 : comments.size();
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
			if (page==1 && comments.size()==0 && count==0) {
				ImageView nullTV = new ImageView(context);
				nullTV.setImageResource(R.drawable.no_comments);
				nullTV.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				nullTV.setLayoutParams(lParams);
				convertView = nullTV;
			} else {
				ViewHolder holder = null;
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.list_item_my_comments, null);
					holder = new ViewHolder();
					holder.pic = (ImageView) convertView.findViewById(R.id.image_view3);
					holder.score = (RatingBar) convertView.findViewById(R.id.score_comments);
					holder.name = (TextView) convertView.findViewById(R.id.content_comment);
					convertView.setTag(holder);
				}
				MyCommnets comment = comments.get(position);
				MZApplictation.imageLoader.displayImage(comment.getPic(), holder.pic,
						MZApplictation.picOption, MZApplictation.animateFirstListener);
				// 分数为 10 分制，星级为 5 星
				holder.score.setRating(comment.getScore() / 2);
				holder.name.setText(comment.getName());
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		private ImageView pic;
		private RatingBar score;
		private TextView name;
	}
	
}
