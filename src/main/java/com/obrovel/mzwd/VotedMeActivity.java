/*
 * Lists votes on answers, fetched as JSON 20 rows per page, either for the current user or, when a
 * "uid" extra is present, for that user under a different title. onCreate runs init, shows a
 * progress dialog and loads page 1. XListView's pull-to-refresh and load-more callbacks change the
 * shared page counter and call loadData, whose callback parses rows into votedMes, notifies the
 * adapter and calls onLoad to settle the header and footer. Tapping a row opens question detail
 * for a result, and a result of 1 is passed back to the caller and triggers a refresh.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.VotedMe;
import com.obrovel.mzwd.listener.AnimateFirstDisplayListener;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.RoundCornerImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VotedMeActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====VotedMeActivity====";
	private Context context;
	private List<VotedMe> votedMes;
	private VotedMeAdapter adapter;
	private XListView list;
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Set when a refresh is queued and cleared in onLoad, so repeated pulls during one load queue
	 * only one refresh.
	 */
	private boolean isRefreshing;
	private Handler handler;
	/**
	 * Starts at -1 so the empty-list image is not drawn before the first response. Afterwards it
	 * holds the server's "count" value, which picks the footer state and whether load-more
	 * fetches.
	 */
	private int count = -1;
	/**
	 * The 1-based page to request; it is stepped back by one when fetching a later page fails.
	 */
	private int page;
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voted_me);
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
		votedMes = new ArrayList<VotedMe>();
		imageLoader = ImageLoader.getInstance();
		userIconOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_pic)
		.showImageForEmptyUri(R.drawable.user_pic)
		.showImageOnFail(R.drawable.user_pic)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		animateFirstListener = new AnimateFirstDisplayListener();
		uid = getIntent().getStringExtra("uid");
		if (uid!=null) {
			((TextView)findViewById(R.id.title_activity_voted_me)).setText(R.string.title_activity_voted_she);
		}
		handler = new Handler();
		findViewById(R.id.back_button_activity_voted_me).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new VotedMeAdapter();
		list = (XListView) findViewById(R.id.list_activity_voted_me);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new VotedMeOnItemClickListener());
		list.setFooterDividersEnabled(false);
		list.hideFootView();
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
			// Undoing onLoadMore's increment lets the next load-more ask for the same page again.
			// Example: page 3 fails offline, page returns to 2, and the next load-more requests 3
			// again. Page 1 is never lowered.
			if (page > 1) {
				page--;
			}
			onLoad();
			isRefreshing = false;
			hideDialog();
		} else {
			String url;
			if (uid!=null) {
				url = "http://qa.site.example/mobile/myvoted?page=" + page + "&pagesize=20&uid=" + uid;
			} else {
				url = "http://qa.site.example/mobile/myvoted?page=" + page + "&pagesize=20";
			}
			// A fresh random key goes with each request; the callback does not use the key it
			// receives.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String result, String key) {
					// A null result counts as a failed fetch: the same rollback as the offline
					// path, but without a toast.
					if (result!=null) {
						handlingData(result);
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
	 * 处理数据
	 * 
	 * @param result
	 */
	private void handlingData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt gives 0 when "count" is absent, which on page 1 hides the footer and lets the
			// adapter show the empty image.
			count = jsonObject.optInt("count");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// Page 1 replaces the rows (first load or refresh), while later pages are appended.
			if (page==1) {
				if (count==0) {
					list.hideFootView();
					list.setFooterDividersEnabled(false);
				} else {
					list.showFootView();
					list.setFooterDividersEnabled(true);
				}
				votedMes.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				votedMes.add(new VotedMe(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			if (page > 1) {
				page--;
			}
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
		// The page resets to 1 only when the delayed task runs one second later, not when the pull
		// starts.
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
		// Below the 20-row page size nothing is fetched; onLoad only stops the spinner and marks
		// the footer as having no more. Example: count 12 gives NO_MORE, while count 20 moves page
		// to 2 and fetches it.
		if (count<20) {
			onLoad();
		} else {
			page++;
			loadData();
		}
	}
	
	private void onLoad() {
		// Runs after every load outcome: it ends both the pull-down and the load-more animations
		// and clears isRefreshing so the next pull can queue.
		list.stopRefresh();
		list.stopLoadMore();
		// 不满一页时切换底部状态
		if (count<20) {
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
		// back() finishes with the slide-out animation; the key event is then still passed to the
		// superclass.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class VotedMeOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > votedMes.size()) {
				return;
			}
			VotedMe votedMe = votedMes.get(position - 1);
			Intent intent = new Intent(context, QuestionDetailActivity.class);
			intent.putExtra("id", votedMe.getQid());
			// Uses request code 1; the detail screen's result code is handled in onActivityResult.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}
	
	private class VotedMeAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Reports one extra row when page 1 came back with count 0, so getView can draw the
			// empty image in it.
			return (page==1 && count==0) ? 1 : votedMes.size();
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
			// The empty image is built fresh on each call and carries no ViewHolder tag, so the
			// tag check below never reuses it as a data row.
			if (page==1 && votedMes.size()==0 && count==0) {
				ImageView emptyView = new ImageView(context);
				emptyView.setImageResource(R.drawable.no_activity_voted_me);
				emptyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				emptyView.setLayoutParams(lParams);
				convertView = emptyView;
			} else {
				ViewHolder holder = null;
				// A recycled row is reused only when it carries a ViewHolder tag; otherwise a new
				// row is inflated and tagged.
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.list_item_voted_mes, null);
					holder = new ViewHolder();
					holder.userIcon = (RoundCornerImageView) convertView.findViewById(R.id.user_icon_item_voted_mes);
					holder.userName = (TextView) convertView.findViewById(R.id.user_name_item_voted_mes);
					holder.time = (TextView) convertView.findViewById(R.id.time_item_voted_mes);
					holder.answer = (TextView) convertView.findViewById(R.id.content02_item_voted_mes);
					holder.vote = (TextView) convertView.findViewById(R.id.content_item_voted_mes);
					holder.level = (ImageView) convertView.findViewById(R.id.level_item_mes);
					convertView.setTag(holder);
				}
				VotedMe votedMe = votedMes.get(position);
				LevelUtil.showLevel(holder.level, votedMe.getLevel());
				holder.userName.setText(votedMe.getUsername());
				holder.time.setText(votedMe.getTime());
				imageLoader.displayImage(votedMe.getAvatar(), holder.userIcon, 
						userIconOption, animateFirstListener);
				holder.answer.setText("回答：" + votedMe.getContent());
				holder.vote.setText(votedMe.getVote());
				holder.time.setText(votedMe.getTime() + "");
			}
			return convertView;
		}

	}
	
	private static class ViewHolder {
		private RoundCornerImageView userIcon;
		private TextView userName;
		private TextView time;
		private TextView vote;
		private TextView answer;
		private ImageView level;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from the detail screen becomes this screen's result and reloads page 1;
		// any other code sets result 0.
		if (resultCode==1) {
			setResult(1);
			refresh();
		} else {
			setResult(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
