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
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.MyVote;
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
 * 我的回复 (她的回复 with the extra uid): paged list of the user's answers, 20 per page. Each row is
 * a MyVote, the entity of an answer together with its question. Pulling down reloads page 1;
 * pulling up appends the next page. A row opens the question.
 */
public class MyAnswersActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====MyAnswersActivity====";
	private Context context;
	private List<MyVote> answers;
	private MyAnswersAdapter adapter;
	private XListView list;
	private boolean isRefreshing;
	private Handler handler;
	private int count = -1;
	private int page;
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_answers);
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
		answers = new ArrayList<MyVote>();
		handler = new Handler();
		uid = getIntent().getStringExtra("uid");
		if (uid!=null) {
			((TextView)findViewById(R.id.title_activity_my_answers)).setText("她的回复");
		}
		findViewById(R.id.back_button_activity_my_answers).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new MyAnswersAdapter();
		list = (XListView) findViewById(R.id.list_activity_my_answers);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new MyAnswersOnItemClickListener());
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
			String url;
			if (uid!=null) {
				url = "http://qa.site.example/mobile/myanswers?page=" + page + "&pagesize=20&uid=" + uid;
			} else {
				url = "http://qa.site.example/mobile/myanswers?page=" + page + "&pagesize=20";
			}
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
				answers.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				answers.add(new MyVote(jsonArray.getJSONObject(i)));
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
	
	private class MyAnswersOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > answers.size()) {
				return;
			}
			MyVote answer = answers.get(position - 1);
			Intent intent = new Intent(context, QuestionDetailActivity.class);
			intent.putExtra("id", answer.getQid());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}

	private class MyAnswersAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return (page==1 && answers.size()==0 && count==0) ? 1 : answers.size();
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
			if (page==1 && answers.size()==0 && count==0) {
				ImageView nullTV = new ImageView(context);
				nullTV.setImageResource(R.drawable.no_activity_my_answers);
				nullTV.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				nullTV.setLayoutParams(lParams);
				convertView = nullTV;
			} else {
				ViewHolder holder = null;
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.list_item_my_answers, null);
					holder = new ViewHolder();
					holder.content = (TextView) convertView.findViewById(R.id.content_item_my_answers);
					holder.content02 = (TextView) convertView.findViewById(R.id.content02_item_my_answers);
					holder.time = (TextView) convertView.findViewById(R.id.time_item_my_answers);
					convertView.setTag(holder);
				}
				MyVote answer = answers.get(position);
				holder.content.setText(answer.getContent());
				holder.content02.setText("问题：" + answer.getQcontent());
				holder.time.setText(answer.getTime());
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		private TextView content;
		private TextView content02;
		private TextView time;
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
