/*
 * Shows a ranked list of users fetched for one type string, with a pull-to-refresh list. The
 * constructor sets up the image options and list, then loads at once. loadData sends the request
 * and hands any reply to handlingData, which rebuilds the rows and ends in onLoad. onLoad stops
 * the refresh indicator and stamps the refresh time. The adapter draws each row from riches and
 * gives the top three rows a medal.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.Rich;
import com.obrovel.mzwd.listener.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 土豪榜
 */
public class RichListView extends RelativeLayout implements XListView.IXListViewListener {
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	private XListView listView;

	private final String TAG = "=========RichListView=====";
	private boolean isRefreshing;

	/**
	 * Emptied when a reloaded ranking arrives, just before its rows are added.
	 */
	private List<Rich> riches;
	private RichListAdapter adapter;

	private ImageLoadingListener animateFirstListener;
	private String type;

	/**
	 * Loads immediately, so the list requests its data as soon as it is constructed.
	 */
	public RichListView(Context context, String type) {
		super(context);
		this.type = type;
		this.context = context;
		init();
		loadData();
	}

	private void init() {

		imageLoader = ImageLoader.getInstance();

		// Avatars show the default user picture while loading, for an empty URI and on failure;
		// results are cached in memory and on disk.
		userIconOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_pic)
				.showImageForEmptyUri(R.drawable.user_pic)
				.showImageOnFail(R.drawable.user_pic).cacheInMemory(true)
				.cacheOnDisc(true).build();
		animateFirstListener = new AnimateFirstDisplayListener();

		// Rows and the adapter are created before the list is given the adapter, so getCount never
		// reads a null list.
		View view = View.inflate(context, R.layout.rich_list_view, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		adapter = new RichListAdapter();
		riches = new ArrayList<Rich>();
		listView = (XListView) view.findViewById(R.id.list_view_rich_list);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		addView(view);
	}

	private void loadData() {
		showDialog();

		// The type string is appended as given, so a different type fetches a different ranking.
		String url = "http://api.example/mobile/wealth?type=" + type;
		Log.e("=========RichListView=====loadData_url", url);
		
		JsonDataAsyncTask.getInstance().get(
				new JsonDataAsyncTaskCallback() {

					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {
						Log.e("=========RichListView=====loadData_content_",
								String.valueOf(content));
						// With no reply nothing is parsed and the current rows stay, but the
						// refresh indicator is still stopped.
						if (content != null) {
							handlingData(content);
						} else {
							hideDialog();
							onLoad();
						}
						
					}
				},url, null,UUID.randomUUID().toString());
	}

	private void handlingData(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			
			// getJSONArray throws when "list" is missing, before the clear, so a reply without a
			// list keeps the old rows.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			riches.clear();

			// A malformed row throws mid-loop, leaving the rows parsed so far in the list.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				Rich rich = new Rich(object);
				riches.add(rich);
			}
		} catch (JSONException e) {
			Log.e("=========RichListView=====_dataHandling_doInBackground",
					e.toString());
			e.printStackTrace();
			onLoad();
		}
		// These run on success and after a caught exception alike, so the list always redraws and
		// the indicator always stops.
		hideDialog();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	private void refresh() {
		// The old rows stay until the reloaded ones replace them (handlingData), so the list never
		// shows rows its adapter was not told of.
		isRefreshing = true;
		loadData();
	}

	private void showDialog() {
	}

	private void hideDialog() {
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Stops the indicator and labels the last refresh time as just now, whether or not data
	 * arrived.
	 */
	private void onLoad() {
		isRefreshing = false;
		listView.stopRefresh();
		listView.setRefreshTime("刚刚");
	}

	private class RichListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return riches.size();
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
			final ViewHolder viewHolder;
			// Recycled rows reuse their holder, so the lookups run once per inflated row rather
			// than on every redraw.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_rich_list, null);
				viewHolder = new ViewHolder();
				viewHolder.userIcon = (ImageView) convertView
						.findViewById(R.id.user_icon_item_rich_list);
				viewHolder.userName = (TextView) convertView
						.findViewById(R.id.user_name_item_rich_list);
				viewHolder.number = (TextView) convertView
						.findViewById(R.id.number_item_rich_list);
				viewHolder.medal = (ImageView) convertView
						.findViewById(R.id.medal_item_rich_list);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Rich rich = riches.get(position);
			imageLoader.displayImage(rich.getAvatar(), viewHolder.userIcon, userIconOption,
					animateFirstListener);
			viewHolder.userName.setText(rich.getUserName());
			viewHolder.number.setText(rich.getNumber());

			// Positions 0 to 2 get the gold, silver and bronze medals. Every other position hides
			// the medal, so a recycled top-three row does not keep its medal further down.
			switch (position) {
			case 0:
				viewHolder.medal.setImageResource(R.drawable.first_medal);
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;
			case 1:
				viewHolder.medal.setImageResource(R.drawable.second_medal);
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder.medal.setImageResource(R.drawable.third_medal);
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;
			default:
				viewHolder.medal.setVisibility(View.GONE);
				break;
			}

			return convertView;
		}
	}

	private static class ViewHolder {
		private ImageView userIcon;
		private TextView userName;
		private TextView number;
		private ImageView medal;
	}
}
