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

import com.obrovel.mzwd.entity.Question;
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
 * 我的发布 (她的发布 with the extra uid): paged list of Question rows, 20 per page. Pulling down
 * reloads page 1; pulling up appends the next page. A row opens the question.
 */
public class MyQuestionsActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====MyQuestionsActivity====";
	private Context context;
	private List<Question> questions;
	private MyQuestionsAdapter adapter;
	private XListView list;
	private boolean isRefreshing;
	private Handler handler;
	private int count = -1;
	private int page;
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_questions);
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
		questions = new ArrayList<Question>();
		handler = new Handler();
		uid = getIntent().getStringExtra("uid");
		if (uid!=null) {
			((TextView)findViewById(R.id.title_my_questions)).setText("她的发布");
		}
		findViewById(R.id.back_button_activity_my_questions).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new MyQuestionsAdapter();
		list = (XListView) findViewById(R.id.list_activity_my_questions);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new MyQuestionsOnItemClickListener());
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
			String url = url(page);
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
	 * The list's URL for the page: my questions, or those of the extra uid.
	 */
	protected String url(int page) {
		if (uid!=null) {
			return "http://qa.site.example/mobile/myquestions?page=" + page + "&pagesize=20&uid=" + uid;
		}
		return "http://qa.site.example/mobile/myquestions?page=" + page + "&pagesize=20";
	}

	/**
	 * The picture an empty list shows.
	 */
	protected int emptyImage() {
		return R.drawable.no_activity_my_questions;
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
				questions.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				questions.add(new Question(jsonArray.getJSONObject(i)));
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
	
	private class MyQuestionsOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > questions.size()) {
				return;
			}
			Question question = questions.get(position - 1);
			Intent intent = new Intent(context, QuestionDetailActivity.class);
			intent.putExtra("id", question.getId());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}

	private class MyQuestionsAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return (page==1 && questions.size()==0 && count==0) ? 1 : questions.size();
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
			if (page==1 && questions.size()==0 && count==0) {
				ImageView nullTV = new ImageView(context);
				nullTV.setImageResource(emptyImage());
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
				Question question = questions.get(position);
				holder.content.setText(question.getContent());
				holder.content02.setText(question.getAnswerNumber() + "个回答");
				holder.time.setText(question.getTime());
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
