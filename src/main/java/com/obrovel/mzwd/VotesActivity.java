/*
 * Lists votes the user has cast, fetched as JSON 20 rows per page, either for the current user or,
 * with a "uid" extra, for that user under a different title. onCreate runs init, shows a progress
 * dialog and requests page 1. Pull-to-refresh and load-more from XListView adjust the shared page
 * counter and call loadData, whose callback parses rows into myVotes, notifies the adapter and
 * calls onLoad to settle the header and footer. A tapped row opens its question detail for a
 * result, and a result of 1 is forwarded to the caller and reloads the list.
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

import com.obrovel.mzwd.entity.MyVote;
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

public class VotesActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private final String TAG = "====VotesActivity====";
	private Context context;
	private List<MyVote> myVotes;
	private VotesAdapter adapter;
	private XListView list;
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	private ImageLoadingListener animateFirstListener;
	/**
	 * Guards refresh so several pulls during one load queue a single reload; onLoad clears it.
	 */
	private boolean isRefreshing;
	private Handler handler;
	/**
	 * -1 until the first response, which keeps the empty image hidden meanwhile. It then holds the
	 * server's "count", which decides the footer state and whether load-more fetches.
	 */
	private int count = -1;
	/**
	 * The 1-based page to request, rolled back by one when a later page cannot be loaded.
	 */
	private int page;
	private String uid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_votes);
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
		myVotes = new ArrayList<MyVote>();
		imageLoader = ImageLoader.getInstance();
		userIconOption = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_pic)
		.showImageForEmptyUri(R.drawable.user_pic)
		.showImageOnFail(R.drawable.user_pic)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		animateFirstListener = new AnimateFirstDisplayListener();
		handler = new Handler();
		uid = getIntent().getStringExtra("uid");
		if (uid!=null) {
			((TextView)findViewById(R.id.title_activity_votes)).setText(R.string.title_activity_her_votes);
		}
		findViewById(R.id.back_button_activity_votes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		adapter = new VotesAdapter();
		list = (XListView) findViewById(R.id.list_activity_votes);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new VotesOnItemClickListener());
		list.hideFootView();
		list.setFooterDividersEnabled(false);
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
			// Reverses the increment made in onLoadMore so the same page is retried. Example: page
			// 2 offline goes back to 1, and the next load-more asks for 2 again.
			if (page > 1) {
				page--;
			}
			hideDialog();
			onLoad();
			isRefreshing = false;
		} else {
			String url;
			if (uid!=null) {
				url = "http://qa.site.example/mobile/myvotes?page=" + page + "&pagesize=20&uid=" + uid;
			} else {
				url = "http://qa.site.example/mobile/myvotes?page=" + page + "&pagesize=20";
			}
			// Each request gets a new random key; the callback ignores the key passed to it.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
				
				@Override
				public void jsonDataAsyncTaskFinish(String result, String key) {
					// A null result is handled like the offline path (page rollback, dialog
					// closed), but without a toast.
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
			// A missing "count" reads as 0, which on page 1 hides the footer and lets the adapter
			// show the empty image.
			count = jsonObject.optInt("count");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// On page 1 the old rows are dropped before the new ones are added; other pages
			// append.
			if (page==1) {
				if (count==0) {
					list.hideFootView();
					list.setFooterDividersEnabled(false);
				} else {
					list.showFootView();
					list.setFooterDividersEnabled(true);
				}
				myVotes.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				myVotes.add(new MyVote(jsonArray.getJSONObject(i)));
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
		// The one-second delay means the page is set back to 1 only when the task runs; the
		// isRefreshing flag stops a second task from queuing meanwhile.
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
		// If count is below the 20-row page size, no request is made and the footer just switches
		// to no more. Example: count 7 gives NO_MORE, while count 20 moves to the next page and
		// loads it.
		if (count<20) {
			onLoad();
		} else {
			page++;
			loadData();
		}
	}
	
	/**
	 * Called after every load path; it stops both list animations, sets the footer from count and
	 * re-enables refresh.
	 */
	private void onLoad() {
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
		// back() closes with the slide-out animation, and the event is still handed to the
		// superclass afterwards.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class VotesOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表有头部，位置需减一；点击头部、尾部或空白提示时忽略
			if (position < 1 || position > myVotes.size()) {
				return;
			}
			MyVote myVote = myVotes.get(position - 1);
			Intent intent = new Intent(context, QuestionDetailActivity.class);
			intent.putExtra("id", myVote.getQid());
			// Request code 1; the returned result code drives onActivityResult.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
		}
	}

	private class VotesAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Shows one placeholder row only when page 1 returned count 0 and no rows are held.
			return (page==1 && myVotes.size()==0 && count==0) ? 1 : myVotes.size();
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
			// The placeholder is created on every call without a ViewHolder tag, so it is never
			// recycled as a data row.
			if (page==1 && myVotes.size()==0 && count==0) {
				ImageView emptyView = new ImageView(context);
				emptyView.setImageResource(R.drawable.no_activity_voted_me);
				emptyView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				emptyView.setLayoutParams(lParams);
				convertView = emptyView;
			} else {
				ViewHolder holder = null;
				// Only a recycled view tagged with a ViewHolder is reused; anything else leads to
				// a fresh inflate.
				if (convertView != null && convertView.getTag() != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					convertView = View.inflate(context, R.layout.list_item_message, null);
					holder = new ViewHolder();
					holder.userIcon = (RoundCornerImageView) convertView.findViewById(R.id.user_icon_item_message);
					holder.userName = (TextView) convertView.findViewById(R.id.user_name_item_message);
					holder.time = (TextView) convertView.findViewById(R.id.time_item_message);
					holder.content01 = (TextView) convertView.findViewById(R.id.content_item_message);
					holder.content02 = (TextView) convertView.findViewById(R.id.content02_item_message);
					holder.level = (ImageView) convertView.findViewById(R.id.level_item_message);
					convertView.setTag(holder);
				}
				MyVote myVote = myVotes.get(position);
				LevelUtil.showLevel(holder.level, myVote.getLevel());
				imageLoader.displayImage(myVote.getAvatar(), holder.userIcon, userIconOption,
						animateFirstListener);
				holder.userName.setText(myVote.getUserName());
				holder.time.setText(myVote.getTime());
				holder.content01.setText(myVote.getContent());
				// The second text line shows the voted question's text behind a "问题：" prefix.
				holder.content02.setText("问题：" + myVote.getQcontent());
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		private RoundCornerImageView userIcon;
		private TextView userName;
		private TextView time;
		private TextView content01;
		private TextView content02;
		private ImageView level;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 from the detail screen is passed on as this screen's result and reloads
		// page 1; other codes set result 0.
		if (resultCode==1) {
			setResult(1);
			refresh();
		} else {
			setResult(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
