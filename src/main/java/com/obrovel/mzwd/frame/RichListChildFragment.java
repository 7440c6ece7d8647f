/*
 * Shows one ranking list fetched from the server, with a header line giving the user's own coins
 * and national rank and one row per ranked user. onCreate restores type and creates the list and
 * adapter. onCreateView inflates the layout once, shows a progress dialog and starts loadData.
 * loadData requests the list, and handlingData parses it into riches and refreshes the adapter;
 * each ending branch calls onLoad, which clears isRefreshing and stops the pull-to-refresh
 * indicator. A pull starts a load one second later unless one is already running, and tapping a
 * row opens that user's home screen.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.HomeActivity;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.entity.Rich;
import com.obrovel.mzwd.util.LevelUtil;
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
 * One ranking list. type is passed unchanged into the request URL, and "0" or "1" also chooses the
 * header text. The no-arg constructor leaves type null; an instance the system rebuilds reads it
 * from its arguments.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class RichListChildFragment extends Fragment implements XListView.IXListViewListener {
	private RichListAdapter adapter;
	private List<Rich> riches;
	private XListView listView;
	private	Handler handler;
	// Set when a delayed refresh starts a load, and cleared by onLoad or the offline branch; while
	// it is true, a pull's delayed run does nothing.
	private boolean isRefreshing;
	private String type;
	RelativeLayout richListView;
	private final String TAG = "====RichListChildFragment====";
	private TextView userRankTextView;

	public RichListChildFragment() {
		super();
	}

	public RichListChildFragment(String type) {
		super();
		this.type = type;
		// Kept in the arguments too, which the system gives back to the instance it rebuilds.
		Bundle arguments = new Bundle();
		arguments.putString("type", type);
		setArguments(arguments);
	}

	public String getType() {
		return type;
	}

	// Arguments replace the type passed to the constructor, so a rebuilt instance gets the same
	// value; the list, adapter and Handler must exist before onCreateView binds the adapter.
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getArguments() != null) {
			type = getArguments().getString("type");
		}
		riches = new ArrayList<Rich>();
		adapter = new RichListAdapter();
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept in a field, so a later onCreateView on the same instance
		// returns it as it is, with no new progress dialog and no new load.
		if (richListView == null) {
			richListView = (RelativeLayout) inflater.inflate(
					R.layout.rich_list_view, null);
			richListView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

			listView = (XListView) richListView
					.findViewById(R.id.list_view_rich_list);
			// Loading more is turned off and onLoadMore is empty, so the rows are only ever
			// replaced by a full reload.
			listView.setPullLoadEnable(false);
			listView.setFooterDividersEnabled(false);
			listView.setXListViewListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new MyOnItemClickListener());
			userRankTextView = (TextView) richListView.findViewById(R.id.userRank);
			showDialog();
			loadData();
		}

		return richListView;
	}

	// 请求网络获取数据
	public void loadData() {
		
		// Offline, the load ends at once: the indicator stops, the dialog closes and the flag is
		// cleared so a later pull can try again.
		if(!MZApplictation.netWork){
			Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
			onLoad();
			hideDialog();
			isRefreshing = false;
			return;
		}
		
		String url = "http://qa.example/mobile/wealth?type=" + type;

		JsonDataAsyncTask.getInstance().get(
				new JsonDataAsyncTaskCallback() {

					@Override
					public void jsonDataAsyncTaskFinish(String content, String key) {
						// A null content means the request returned nothing; the current rows
						// stay, and only the dialog and refresh state are reset.
						if(content != null) {
							handlingData(content);
						}else{
							hideDialog();
							onLoad();
						}
					}
				}, url, null, UUID.randomUUID().toString());

	}

	// 处理并显示Json数据
	private void handlingData(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			String wealth = jsonObject.optString("wealth");
			String coins = jsonObject.optString("coins");
			// Only types "0" and "1" set the header; for any other type it keeps its previous
			// text.
			if("0".equals(type)){
				userRankTextView.setText("我的金币"+coins+"个,全国排名"+wealth+"位");	
			}
			if("1".equals(type)){
				userRankTextView.setText("本周金币"+coins+"个,全国排名"+wealth+"位");	
			}
			// The list array is read before riches is cleared, so a response without "list" throws
			// here and leaves the previous rows on screen.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			riches.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				riches.add(new Rich(jsonArray.getJSONObject(i)));
			}
			adapter.notifyDataSetChanged();

		} catch (JSONException e) {
			Log.e(TAG + "handlingData_144", e.toString());
			e.printStackTrace();
		}
		// Reached both after success and after a JSONException, so the dialog and indicator are
		// closed either way.
		hideDialog();
		onLoad();
	}

	// 刷新数据
	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
	}

	// 刷新数据
	private void refresh() {
		// 延迟1秒刷新
		handler.postDelayed(new Runnable() {
			public void run() {
				// The load starts 1000 ms after the pull; if an earlier load is still running,
				// this one is dropped and the running load's onLoad stops the indicator.
				if (!isRefreshing) {
					isRefreshing = true;
					loadData();
				}
			}
		}, 1000);
	}

	// Called from each of loadData's ending branches to reset isRefreshing and stop the list's
	// refresh animation.
	private void onLoad() {
		isRefreshing = false;
		listView.stopRefresh();
	}

	// 显示进度条
	private void showDialog() {
		Util.showProgressDialog(this.getActivity(), null,
				null);
	}

	// 隐藏进度条
	private void hideDialog() {
		Util.dismissDialog();
	}

	// Holds one row's child views; it is stored as the row view's tag, so a reused row skips the
	// findViewById lookups.
	private static class ViewHolder {
		private ImageView userIcon;
		private TextView userName;
		private TextView number; // 金钱数
		private TextView number2; // 元宝数
		private ImageView medal; // 奖牌
		private ImageView level;
	}

	private class RichListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return riches.size();
		}

		/**
		 * getItem and getItemId return placeholders; the click listener reads riches by position
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// 声明ViewHolder和获得布局
				convertView = View.inflate(
						RichListChildFragment.this.getActivity(),
						R.layout.list_item_rich_list, null);
				viewHolder = new ViewHolder();

				// 初始化对象
				viewHolder.userIcon = (ImageView) convertView
						.findViewById(R.id.user_icon_item_rich_list);
				viewHolder.userName = (TextView) convertView
						.findViewById(R.id.user_name_item_rich_list);
				viewHolder.number = (TextView) convertView
						.findViewById(R.id.number_item_rich_list);
				viewHolder.number2 = (TextView) convertView
						.findViewById(R.id.number_item_rich_list_yuanbao);
				viewHolder.medal = (ImageView) convertView
						.findViewById(R.id.medal_item_rich_list);
				viewHolder.level = (ImageView) convertView
						.findViewById(R.id.level_item_rich_list);

				// 保存ViewHolder
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// 获取当前item数据并显示
			Rich rich = riches.get(position);// 获取相应的Rich对象
			LevelUtil.showLevel(viewHolder.level, rich.getLevel());
			MZApplictation.imageLoader.displayImage(rich.getAvatar(),
					viewHolder.userIcon,MZApplictation.userIconOption,MZApplictation.animateFirstListener);
			viewHolder.userName.setText(rich.getUserName());
			
			// 每10000金币折合1元宝
			int coins = Integer.parseInt(rich.getNumber());
			// getNumber must hold a decimal integer, because parseInt throws otherwise. Example:
			// 23456 coins gives yuanbao 2 and jinbi 3456; 9999 gives yuanbao 0, so jinbi stays
			// 9999 and the yuanbao views are hidden.
			int yuanbao = coins / 10000;
			int jinbi = coins;
			if ( yuanbao >= 1) {
				jinbi = coins - yuanbao * 10000;
			}
			// This icon is looked up on every call rather than kept in the ViewHolder; it and
			// number2 get their visibility set on both branches because row views are reused.
			ImageView pic_rich_yuanbao = (ImageView) convertView.findViewById(R.id.pic_rich_yuanbao);
			if(yuanbao < 1){
				pic_rich_yuanbao.setVisibility(View.GONE);
				viewHolder.number2.setVisibility(View.GONE);
				
			}else{
				pic_rich_yuanbao.setVisibility(View.VISIBLE);
				viewHolder.number2.setVisibility(View.VISIBLE);
				viewHolder.number2.setText(yuanbao+"");
			}
			viewHolder.number.setText(jinbi+"");
			
			
			// Only the first three rows get a medal; the default case hides it because a reused
			// row view may still show one.
			switch (position) {
			case 0:
				viewHolder.medal.setImageResource(R.drawable.first_medal);// 金牌
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;
			case 1:
				viewHolder.medal.setImageResource(R.drawable.second_medal);// 银牌
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder.medal.setImageResource(R.drawable.third_medal);// 铜牌
				viewHolder.medal.setVisibility(View.VISIBLE);
				break;

			default:
				viewHolder.medal.setVisibility(View.GONE);
				break;
			}
			return convertView;
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is taken by the list's header row, so row n maps to riches index n-1 and
			// taps on the header are ignored.
			if(position>0){
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				Rich rich = riches.get(position-1);
				intent.putExtra("uid", rich.getUid());
				intent.putExtra("userName", rich.getUserName());
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
			}
		}

	}//end of MyOnItemClickListener

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}


	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

}
