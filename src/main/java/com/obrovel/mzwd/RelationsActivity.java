/*
 * Shows a paged list of relation entries for the uid passed in the intent, or for the default
 * account when no uid is given. Entries are fans when type is 0 and followed users otherwise, and
 * they are fetched 20 at a time from the relations endpoint. Initial load, pull to refresh and
 * load more all go through loadData; every outcome ends in onLoad, which stops the indicators and
 * sets the footer from count. The fields page, count and friends are shared by the loader, the
 * adapter and the item click handler. Each row's button toggles the follow state through the
 * follow endpoint, and tapping a row opens HomeActivity.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.obrovel.mzwd.entity.RelationFriend;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.AnimateFirstDisplayListener;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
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

public class RelationsActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private Context context;
	private final String TAG = "====RelationsActivity====";
	/**
	 * One-based page number. It is increased before a load more and stepped back whenever that
	 * load fails, so a later retry asks for the same page.
	 */
	private int page;
	private XListView list;
	/**
	 * The count field of the latest response, or -1 before any response. Any value below 20,
	 * including -1, is treated as meaning there is no further page.
	 */
	private int count = -1;
	private RelationsAdapter adapter;
	private Handler handler;
	/**
	 * Guards refresh so that repeated pulls during the one-second delay and the request that
	 * follows schedule only one load; onLoad clears it.
	 */
	private boolean isRefreshing;
	private List<RelationFriend> friends;
	private ImageLoader imageLoader;
	private DisplayImageOptions userIconOption;
	private ImageLoadingListener animateFirstListener;
	
	/**
	 * When this is null, the request carries no uid parameter.
	 */
	private String uid;
	//0是粉丝   1是关注
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relations);
		init();
		// Every path through loadData and its callback reaches hideDialog, so this dialog is
		// always closed once the first load ends.
		showDialog();
		loadData();
	}

	private void init() {
		context = this;
		page = 1;
		friends = new ArrayList<RelationFriend>();
		imageLoader = ImageLoader.getInstance();
		userIconOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_pic)
				.showImageForEmptyUri(R.drawable.user_pic)
				.showImageOnFail(R.drawable.user_pic).cacheInMemory(true)
				.cacheOnDisc(true).build();
		animateFirstListener = new AnimateFirstDisplayListener();
		handler = new Handler();
		Intent intent=getIntent();
		uid=intent.getStringExtra("uid");
		// Defaults to 0, the fans list, when the extra is missing.
		type=intent.getIntExtra("type", 0);

		TextView title=(TextView) findViewById(R.id.title_activity_relations);
		if(type==0){
			title.setText("粉丝");
		}
		else{
			title.setText("关注");
		}
		findViewById(R.id.back_button_activity_relations).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		adapter = new RelationsAdapter();
		list = (XListView) findViewById(R.id.list_activity_relations);
		list.setXListViewListener(this);
		list.setPullLoadEnable(true);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new RelationsOnItemClickListener());
		// The footer stays hidden until a first-page response reports a non-zero count.
		list.hideFootView();
		list.setFooterDividersEnabled(false);
	}

	private void loadData() {
		// When offline, the same cleanup as a finished load runs so the progress dialog and the
		// pull indicators do not stay on screen, and a load more's page is given back.
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
			if (page > 1) {
				page--;
			}
			onLoad();
			hideDialog();
			isRefreshing = false;
		} else {
			// The page size is fixed at 20, which matches the threshold used in onLoad and
			// onLoadMore.
			String url=null;
			if(uid==null){
				url = "http://api.example/mobile/relations?page="
						+ page + "&pagesize=20&" + "&type=" + type;
			}
			else{
				url = "http://api.example/mobile/relations?page="
						+ page + "&pagesize=20&uid="+uid + "&type=" + type;
			}
			// Each request is tagged with a fresh random UUID.
			JsonDataAsyncTask.getInstance().get(
					new JsonDataAsyncTaskCallback() {

						@Override
						public void jsonDataAsyncTaskFinish(String jsonString,
								String tag) {
							// On a null response only the dialog and indicators are reset and a
							// load more's page is given back. The list is left as it was.
							if (jsonString != null) {
								handlingData(jsonString);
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

	private void handlingData(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// optInt yields 0 when the field is missing. A count of 0 on page 1 switches the
			// adapter to its single placeholder row.
			count = jsonObject.optInt("count");
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// Page 1 replaces the list and later pages append to it. For example, a second page of
			// 20 entries brings friends from 20 to 40.
			if (page == 1) {
				if (count == 0) {
					list.hideFootView();
					list.setFooterDividersEnabled(false);
				} else {
					list.showFootView();
					list.setFooterDividersEnabled(true);
				}
				friends.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				RelationFriend friend = new RelationFriend(
						jsonArray.getJSONObject(i));
				friends.add(friend);
			}
		} catch (JSONException e) {
			// After a parse error, the steps below still refresh the adapter, close the dialog and
			// stop the indicators.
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

	//刷新
	@Override
	public void onRefresh() {
		refresh();
	}

	private void refresh() {
		if (!isRefreshing) {
			isRefreshing = true;
			// The page is reset to 1 only when this runnable runs, one second after the pull.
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
		// For example, a count of 12 means there is no next page, so the indicator is stopped
		// without a request and page stays unchanged.
		if (count < 20) {
			onLoad();
		} else {
			page++;
			loadData();
		}
	}

	/**
	 * Shared ending for every load outcome. It stops both pull indicators, marks the footer as "no
	 * more" when count is below 20, and allows the next refresh.
	 */
	private void onLoad() {
		list.stopRefresh();
		list.stopLoadMore();
		if (count < 20) {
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

	private void back() {
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back() finishes with the slide-out animation, and super.onKeyDown still handles the
			// same key afterwards.
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Follow and unfollow use the same request. The server's follow field decides the new watch
	 * value: 1 marks the entry followed, anything else marks it unfollowed. A non-zero status only
	 * shows a failure toast. The dialog is dismissed on every callback path, including a null
	 * response or a parse error.
	 */
	private void follow(ImageView image, final int position) {
		Util.showProgressDialog(context, "", "");
		JsonDataAsyncTask.getInstance()
				.get(new JsonDataAsyncTaskCallback() {

					@Override
					public void jsonDataAsyncTaskFinish(String jsonString,
							String tag) {
						if (jsonString != null) {
							try {
								JSONObject jsonObject = new JSONObject(
										jsonString);
								int status = jsonObject.optInt("status");
								if (status == 0) {
									int follow = jsonObject.optInt("follow");
									if (follow == 1) {
										// The entry is updated in place and the list is redrawn,
										// without reloading the page.
										friends.get(position).setWatch(1);
										Toast.makeText(context, "关注成功",
												Toast.LENGTH_SHORT).show();
									} else {
										friends.get(position).setWatch(0);
										Toast.makeText(context, "取消关注成功",
												Toast.LENGTH_SHORT).show();
									}
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(context, "操作失败",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						Util.dismissDialog();
					}
				}, "http://api.example/mobile/follow?target="
						+ friends.get(position).getUid(), null, UUID
						.randomUUID().toString());
	}

	/**
	 * Reads the activity's page, count, friends and type fields directly, so it reflects them on
	 * the next notifyDataSetChanged.
	 */
	private class RelationsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports one row on an empty first page so the placeholder image has a slot.
			if(page==1&&count==0){
				return 1;
			}
			else{
				return friends.size();
			}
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
			// The placeholder image depends on type: no_follow for fans and no_watch for followed
			// users.
			if (page == 1 && friends.size() == 0 && count==0) {
				ImageView imageView=new ImageView(context);
				if(type==0){
					imageView.setImageResource(R.drawable.no_follow);
				}
				else{
					imageView.setImageResource(R.drawable.no_watch);
				}
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				imageView.setLayoutParams(params);
				return imageView;
			} else {
				final ViewHolder holder;
				// The placeholder ImageView has no tag, so it is never reused as a row; a real row
				// is inflated instead.
				if (convertView == null || convertView.getTag() == null) {
					convertView = View.inflate(RelationsActivity.this,
							R.layout.list_item_acitivity_relations, null);
					holder = new ViewHolder();
					holder.userName = (TextView) convertView
							.findViewById(R.id.user_name_item_relations);
					holder.icon = (RoundCornerImageView) convertView
							.findViewById(R.id.user_icon_item_relations);
					holder.level = (ImageView) convertView
							.findViewById(R.id.level_item_relations);
					holder.followButton = (ImageView) convertView
							.findViewById(R.id.follow_item_relations);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				RelationFriend friend = friends.get(position);
				holder.userName.setText(friend.getUserName());
				imageLoader.displayImage(friend.getAvatar(), holder.icon,
						userIconOption, animateFirstListener);
				LevelUtil.showLevel(holder.level, friend.getLevel());
				if (friend.getWatch() == 0) {
					holder.followButton.setImageResource(R.drawable.follow);
				} else {
					holder.followButton.setImageResource(R.drawable.followed);
				}
				// Hide the follow button on the logged-in user's own row
				if (MZApplictation.user != null
						&& friend.getUserName().equals(
								MZApplictation.user.getUsername())) {
					holder.followButton.setVisibility(View.INVISIBLE);
				} else {
					holder.followButton.setVisibility(View.VISIBLE);
				}
				// The current position is stored on the button so that a recycled row's listener
				// acts on the entry it now shows.
				holder.followButton.setTag(position);
				holder.followButton
						.setOnClickListener(new View.OnClickListener() {

							@SuppressLint("NewApi")
							@Override
							public void onClick(final View v) {
								// When no one is logged in, the follow does not happen. The
								// Welcome screen opens, and its completion only sets
								// TRYFragment.flag.
								if (MZApplictation.user == null) {
									Welcome.onLoginCompleteListener=new OnLoginCompleteListener() {
										
										@Override
										public void onComplete() {
											TRYFragment.flag = true;
										}
									};
									Intent intent = new Intent(context,
											Welcome.class);
									startActivity(intent);
								} else {
									final int p = (Integer) v.getTag();
									if (friends.get(p).getWatch() == 0) {
										follow((ImageView) v, p);
									} else {
										// Unfollowing needs confirmation, and follow runs only
										// from the positive button.
										new AlertDialog.Builder(context)
												.setTitle("您将取消关注该好友")
												.setPositiveButton(
														"确定",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																follow(
																		(ImageView) v,
																		p);
															}
														}).setNegativeButton("取消", null).show();
									}
								}
							}
						});
				return convertView;
			}
		}
	}

	/**
	 * Caches the four child views of an inflated row, stored as that row's tag.
	 */
	private static class ViewHolder {
		private TextView userName;
		private RoundCornerImageView icon;
		private ImageView level;
		private ImageView followButton;
	}

	//关注条目点击
	private class RelationsOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Skip the header, footer and empty-state rows
			int index = position - 1;
			if (index < 0 || index >= friends.size()) {
				return;
			}
			RelationFriend friend = friends.get(index);
			//如果是登陆用户，无法访问主页
			if (MZApplictation.user != null
					&& !friend.getUserName().equals(
							MZApplictation.user.getUsername())) {
				Intent intent = new Intent(context, HomeActivity.class);
				// HomeActivity receives both the uid and the username of the tapped entry.
				intent.putExtra("uid", friend.getUid());
				intent.putExtra("userName", friend.getUserName());
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
			}
		}
	}
}
