/*
 * Shows another user's profile page. onCreate reads the uid and userName extras, wires the header
 * buttons and the list, then calls loadData. loadData fetches the profile JSON asynchronously, and
 * its callback fills the header views and the coins array that HomeAdapter renders as list rows.
 * Pull-to-refresh goes through refresh, which reruns loadData after one second, guarded by
 * isRefreshing; onLoad ends every load by dismissing the dialog, stopping the list's refresh state
 * and clearing that flag. The follow button toggles the follow relation through follow, and the
 * userName "美妆问答" switches rows, labels, count and click mapping throughout.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.listener.OnLoginCompleteListener;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.CircleImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页
 */
public class HomeActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * Set to this activity in onCreate; used for dialogs, toasts, intents and inflating rows.
	 */
	private Context context;
	/**
	 * Row labels indexed by adapter position, where the last index is the private-message row that
	 * getView inflates with a different layout. onCreate replaces it with names2 for the special
	 * account, so its length (6 or 5) decides which row is last.
	 */
	private String[] names = new String[] { "她的金币", "她的发布", "她的回复", "她的赞同",
			"赞同她的", "发私信" };
	private String[] names2 = new String[] { "官方公告", "她的回复", "她的赞同", "赞同她的",
			"发私信" };
	/** 加第一个美妆问答默认logo */
	private int[] category = new int[] { R.drawable.home_coins,
			R.drawable.home_post, R.drawable.home_reply,
			R.drawable.home_approval, R.drawable.home_approvaled };
	/** 第一个美妆问答logo */
	private int[] category2 = new int[] { R.drawable.home_post,
			R.drawable.home_reply, R.drawable.home_approval,
			R.drawable.home_approvaled };
	/**
	 * Text for each row's value column, filled by the loadData callback; every entry is null until
	 * then. Its length is 6 normally and 5 for the special account, and getView uses it to decide
	 * whether row 0 shows the coin area.
	 */
	private String[] coins = new String[6];
	private XListView listView;
	private HomeAdapter adapter;
	/**
	 * True from the moment refresh starts a load until onLoad runs, so repeated pulls within that
	 * span start only one request.
	 */
	private boolean isRefreshing;
	/** 下拉刷新用的 */
	private Handler handler;
	private TextView watchCountView;
	private TextView followCountView;
	/**
	 * Taken from the last profile load. The relation buttons open RelationsActivity only when
	 * their count is above zero, and follow changes followCount by one locally without reloading.
	 */
	private int watchCount;
	private int followCount;
	private String uid;
	private CircleImageView user_pic;
	private String userName;
	private ImageView followButton;
	/** 0表示未关注， 1表示已关注 */
	private int watch;
	private ProgressDialog dialog;
	private static final String TAG = "HomeActivity";
	/**
	 * Request code shared by every list activity that an item click starts.
	 */
	private static final int MYLIST_REQUEST_CODE = 1;
	/** 个人资料，如果是公开的，也就是“public_diary”的值为“on”是，
	 * “diary”的值才显示,否则显示"你暂时木有访问的权限" */
	private EmojiconTextView note_bg;
	private String avatar80;
	/**
	 * Coin split shown on row 0: yuanbaoValue is coins divided by 10000 and jinbiValue is the
	 * remainder. Both are set only for users other than the special account.
	 */
	private int jinbiValue;
	private int yuanbaoValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		Intent intent = getIntent();
		// userName is dereferenced right away, so the starting intent must supply it; uid selects
		// the profile, the follow target and the lists opened from this page.
		uid = intent.getStringExtra("uid");
		userName = intent.getStringExtra("userName");
		// For the special account the coins array shrinks to five entries and the labels switch to
		// names2. This happens before the adapter is created below, because getView reads both
		// arrays.
		if (userName.equals("美妆问答")) {
			coins = new String[5];
			names = names2;
		}
		((TextView) findViewById(R.id.third_title_home_activity)).setText(userName+"的个人主页");
		context = this;
		// The dialog stays up until the first load's callback or onLoad dismisses it; loadData
		// only starts at the end of onCreate, after every view it fills has been looked up.
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中..");
		dialog.show();

		watchCountView = (TextView) findViewById(R.id.watch_count);
		followCountView = (TextView) findViewById(R.id.follow_count);
		followButton = (ImageView) findViewById(R.id.follow_home_activity);
		handler = new Handler();
		adapter = new HomeAdapter();
		listView = (XListView) findViewById(R.id.list_view_home_activity);
		{ // init listView
			// Pull-to-refresh calls onRefresh. Loading more is off and the footer shows its
			// no-more state, because the list has a fixed set of rows.
			listView.setPullRefreshEnable(true);
			listView.setPullLoadEnable(false);
			listView.setXListViewListener(this);
			listView.setPaddingTop(UnitUtil.dpToPx(context, 10));
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new HomeItemClickListener());
			listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		}
		{ // init back title
			findViewById(R.id.back_home_activity).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishActivity();
						}
					});
		}
		note_bg = (EmojiconTextView) findViewById(R.id.note_bg);
		findViewById(R.id.show_level_home_activity).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The level page URL comes from the signed-in user, not from the profile
						// shown, so a guest signs in first, as for the follow button.
						if (MZApplictation.user == null) {
							Login.onLoginCompleteListener = new OnLoginCompleteListener() {

								@Override
								public void onComplete() {
									TRYFragment.flag = true;
								}
							};
							startActivity(new Intent(context, Login.class));
							return;
						}
						Intent intent = new Intent(context, Browser.class);
						LogUtil.log(TAG, MZApplictation.user.getUrl());
						intent.putExtra("param_name_url",
								"" + MZApplictation.user.getUrl());
						intent.putExtra("param_name_title", "美人帮用户等级");
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.activity_hide);
					}
				});
		findViewById(R.id.guanzhus_home_activity).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// watchCount opens RelationsActivity with type 1 and followCount with type
						// 0; a zero count shows a toast instead of an empty list.
						if (watchCount > 0) {
							Intent intent = new Intent(context,
									RelationsActivity.class);
							intent.putExtra("type", 1);
							intent.putExtra("uid", uid);
							startActivity(intent);
							overridePendingTransition(R.anim.push_right_in,
									R.anim.activity_hide);
						} else {
							Toast.makeText(context, "还没有关注的好友~",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		findViewById(R.id.fensis_home_activity).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (followCount > 0) {
							Intent intent = new Intent(context,
									RelationsActivity.class);
							intent.putExtra("type", 0);
							intent.putExtra("uid", uid);
							startActivity(intent);
							overridePendingTransition(R.anim.push_right_in,
									R.anim.activity_hide);
						} else {
							Toast.makeText(context, "还没有粉丝~",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		followButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(final View v) {
				// A guest is sent to Login first, and the tap itself is dropped, so the user taps
				// again after signing in.
				if (MZApplictation.user == null) {
					Login.onLoginCompleteListener = new OnLoginCompleteListener() {

						@Override
						public void onComplete() {
							TRYFragment.flag = true;
						}
					};
					Intent intent = new Intent(context, Login.class);
					startActivity(intent);
				} else {
					// watch mirrors the server state: 0 calls follow at once, while any other
					// value asks for confirmation first, since the same request unfollows.
					if (watch == 0) {
						// 立刻关注
						follow((ImageView) v);
					} else {
						// 取消关注
						new AlertDialog.Builder(context)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 取消关注
												follow((ImageView) v);
											}
										}).setNegativeButton("取消", null)
								.setMessage("您将取消关注该好友").show();
					}
				}
			}
		});
		user_pic = (CircleImageView) findViewById(R.id.user_pic_home_activity);
		TextView home_user_name = (TextView)findViewById(R.id.user_name_home_activity);
		home_user_name.setText(userName);
		loadData();
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * Waits one second before loading. If a load is still running, the posted task does nothing,
	 * and that earlier load's onLoad stops the list's refresh indicator.
	 */
	private void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isRefreshing) {
					isRefreshing = true;
					loadData();
				}
			}
		}, 1 * 1000);
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Called at the end of every load path, with or without content, so the progress dialog and
	 * the refresh header do not stay up after a response or a network failure.
	 */
	private void onLoad() {
		dialog.dismiss();
		listView.stopRefresh();
		listView.stopLoadMore();
		isRefreshing = false;
	}

	/**
	 * One request per uid toggles the relation on the server. The response's status must be 0; its
	 * follow field then gives the new state, where 1 means now followed, so watch becomes 1 and
	 * followCount rises, and anything else means unfollowed. For example, with followCount 12, an
	 * answer of follow 1 shows 13. Null content or unparsable JSON changes nothing and only closes
	 * the dialog.
	 */
	private void follow(final ImageView image) {
		Util.showProgressDialog(context, "", "");
		JsonDataAsyncTaskCallback callback = new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				if (content != null) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.optInt("status") == 0) {
							if (jsonObject.optInt("follow") == 1) {
								watch = 1;
								followCount++;
								followCountView.setText(followCount + "");
								image.setImageResource(R.drawable.yiguanzhu);
								Toast.makeText(context, "关注成功",
										Toast.LENGTH_SHORT).show();
							} else {
								watch = 0;
								followCount--;
								followCountView.setText(followCount + "");
								image.setImageResource(R.drawable.jiaguanzhu);
								Toast.makeText(context, "取消关注成功",
										Toast.LENGTH_SHORT).show();
							}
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
		};
		// Each request gets a fresh random key, so concurrent requests are not confused with one
		// another.
		JsonDataAsyncTask.getInstance().get(
				callback,
				"http://qa.example/mobile/follow?target=" + uid,
				null,
				UUID.randomUUID().toString());
	}

	private void loadData() {
		// if not have internet, toast it and return
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			onLoad();
			isRefreshing = false;
			return;
		}
		JsonDataAsyncTaskCallback callback = new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				if (content != null) {
					// The loading dialog is dismissed when content arrives, and by onLoad on every
					// path, including no content or no network.
					dialog.dismiss();
					try {
						final JSONObject jsonObject = new JSONObject(content);
						Log.e("HomeActivity--jsonObject", ""+jsonObject);
						// The diary text and its click-through are set only when public_diary is
						// exactly "on". Any other value, including a missing key (optString then
						// gives an empty string), shows the no-permission text.
						if(jsonObject.optString("public_diary").equals("on")){//记事本 开放的权限
							if (jsonObject.optString("diary") != null && !jsonObject.optString("diary").equals("")) {
								note_bg.setText(jsonObject.optString("diary"));
							}
							note_bg.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									MobclickAgent.onEvent(HomeActivity.this, "diary_page_count");

									// The click reads the diary from the response captured by this
									// listener, and each later load installs a new listener. An
									// empty diary shows a toast instead of opening NoteBrowser.
									if (jsonObject.optString("diary") != null && !jsonObject.optString("diary").equals("")) {
										Intent intent = new Intent(context, NoteBrowser.class);
										intent.putExtra("param_type_flag", "0");
										intent.putExtra("param_uid", uid+"");
										intent.putExtra("param_avatar80", avatar80+"");
										startActivity(intent);
										overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
									}
									else {
										Toast.makeText(context, "这个妹纸有点懒，还什么都木有写哦~", Toast.LENGTH_SHORT).show();
									}
								}
							});
						}else{
							note_bg.setText("你暂时木有访问的权限");
						}

						TextView home_user_info = (TextView)findViewById(R.id.user_info_home_activity);
						// getString throws JSONException when age or skin is missing; the catch
						// below then skips every later field of this response, and onLoad still
						// runs. An empty age shows the default range.
						if(jsonObject.getString("age").equals("")){
							home_user_info.setText("20-24  "+"肤龄");
						}else{
							home_user_info.setText(jsonObject.getString("age")+"肤龄");
						}
						ImageView show_skin=(ImageView) findViewById(R.id.show_skin);//肤质
						// The checks are not exclusive, so the last matching word wins: a value
						// containing both 油性 and 混合 shows the hun image, because 混合 is checked
						// later. A value with none of the words keeps the previous image, and an
						// empty value shows the zhong image.
						if(!jsonObject.getString("skin").equals("")){
							if(jsonObject.getString("skin").contains("干性")){
								show_skin.setImageResource(R.drawable.gan);
							}
							if(jsonObject.getString("skin").contains("中性")){
								show_skin.setImageResource(R.drawable.zhong);
							}
							if(jsonObject.getString("skin").contains("油性")){
								show_skin.setImageResource(R.drawable.you);
							}
							if(jsonObject.getString("skin").contains("混合")){
								show_skin.setImageResource(R.drawable.hun);
							}
							if(jsonObject.getString("skin").contains("敏感")){
								show_skin.setImageResource(R.drawable.min);
							}
						}else{
							show_skin.setImageResource(R.drawable.zhong);
						}
						avatar80 = jsonObject.optString("avatar80");
						ImageAsyncTaskCallback imageAsyncTaskCallback = new ImageAsyncTaskCallback() {
							@Override
							public void imageAsyncTaskFinish(String key,
									Bitmap bitmap) {
								// A failed download yields a null bitmap and leaves the current
								// picture in place.
								if (bitmap != null) {
									user_pic.setImageBitmap(bitmap);
								}
							}
						};
						ImageAsyncTask.getInstance().execute(
								imageAsyncTaskCallback,
								jsonObject.optString("avatar200"),
								UUID.randomUUID().toString());
						// The special account's four counts fill coins[0..3]. For other users
						// coins[0] holds the wealth rank and the counts shift to indexes 1..4,
						// matching their label arrays.
						if(userName.equals("美妆问答")){
							coins[0] = jsonObject.optString("question_count");
							coins[1] = jsonObject.optString("answer_count");
							coins[2] = jsonObject.optString("vote_count");
							coins[3] = jsonObject.optString("voted_count");
						}else{
							String coinsCount = jsonObject.optString("coins");
							// An empty coins value counts as 0. For example, "23456" gives
							// yuanbaoValue 2 and jinbiValue 23456 - 20000 = 3456, while "850"
							// gives 0 and 850. Text that parseInt cannot read throws, and the
							// catch below absorbs it.
							if(coinsCount == null || coinsCount.equals("")){
								coinsCount = "0";
							}

							/** 获取元宝和金币的值 */
							yuanbaoValue = Integer.parseInt(coinsCount) /10000;
							jinbiValue = 0;
							if(yuanbaoValue >= 1){
								jinbiValue = Integer.parseInt(coinsCount) - (yuanbaoValue *10000);
							}else{
								jinbiValue = Integer.parseInt(coinsCount);
							}
							coins[0] = "全国排名"+jsonObject.optString("wealth")+"位";
							coins[1] = jsonObject.optString("question_count");
							coins[2] = jsonObject.optString("answer_count");
							coins[3] = jsonObject.optString("vote_count");
							coins[4] = jsonObject.optString("voted_count");
						}
						// optInt turns missing keys into 0, which shows the user as not followed,
						// with zero counts.
						watch = jsonObject.optInt("watch");
						watchCount = jsonObject.optInt("watch_count");
						followCount = jsonObject.optInt("follow_count");
						LevelUtil.showLevelOnHome(
								(ImageView) findViewById(R.id.show_level_home_activity),
								jsonObject.optInt("level"));
						if (watch == 0) {
							followButton.setImageResource(R.drawable.jiaguanzhu);
						} else {
							followButton.setImageResource(R.drawable.yiguanzhu);
						}
						watchCountView.setText(watchCount + "");
						followCountView.setText(followCount + "");
						// notify listView data changed
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
					}
				}
				// Runs whether content arrived, parsing failed or the content was null, ending the
				// refresh state either way.
				onLoad();
			}
		};
		JsonDataAsyncTask.getInstance().get(
				callback,
				"http://qa.example/mobile/profile?uid=" + uid,
				null,
				UUID.randomUUID().toString());
	}

	/** 点击结束Activity */
	private void finishActivity() {
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity with the custom slide-out, and the event is still
		// passed on to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each getView inflates a fresh row without reusing convertView, so a notifyDataSetChanged
	 * after a load redraws every row from the current names, coins and coin split.
	 */
	private class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The special account always has five rows; other users get one row per coins entry,
			// which is six.
			if (userName.equals("美妆问答")) {
				return 5;
			} else {
				return coins.length;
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
			View view;
			// The last label row is the private-message row. Its button logs an analytics event
			// and opens the feedback screen, and it is made visible here for the special account.
			if (position == names.length - 1) {
				view = View.inflate(context, R.layout.list_item_home1, null);

				ImageView sixin_but = ((ImageView) view
						.findViewById(R.id.sixin_but));
				sixin_but.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getApplicationContext(), "set_feedback_count");
				        FeedbackAgent agent = new FeedbackAgent(context);
				        agent.startFeedbackActivity();
					}
				});
				if (userName.equals("美妆问答")) {
					sixin_but.setVisibility(View.VISIBLE);
					category = category2;
				}
			} else {
				view = View.inflate(context, R.layout.list_item_home, null);
				LinearLayout first_view = (LinearLayout) view.findViewById(R.id.first_view);
				((TextView) view.findViewById(R.id.name_home))
						.setText(names[position]);
				((TextView) view.findViewById(R.id.name_home)).setTextColor(Color
						.rgb(99, 84, 87));
				TextView textView = ((TextView) view.findViewById(R.id.coins_home));
				textView.setText(coins[position]);
				ImageView category_home = ((ImageView) view
						.findViewById(R.id.category_home));
				// category is indexed by row, so it needs an entry for each row before the last
				// one.
				category_home.setImageResource(category[position]);
				// Row 0 carries the coin split. Its extra area is shown only when coins has six
				// entries, that is, for users other than the special account, and the yuanbao part
				// is hidden when its value is below 1.
				if(position == 0){
					if(coins.length != 5){
						first_view.setVisibility(View.VISIBLE);
					}
					TextView yuanbao = (TextView)view.findViewById(R.id.yuanbao);
					ImageView yuanbao_pic = (ImageView)view.findViewById(R.id.yuanbao_pic);
					TextView jinbi = (TextView)view.findViewById(R.id.jinbi);
					if(yuanbaoValue <1){
						yuanbao.setVisibility(View.GONE);
						yuanbao_pic.setVisibility(View.GONE);
					}else{
						yuanbao.setText(yuanbaoValue+"");
					}
					jinbi.setText(jinbiValue+"");
					textView.setTextColor(getResources().getColor(R.color.grey));
				}
			}
			return view;
		}
	}

	private class HomeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the list header, so a click at position n is adapter row n-1. For the
			// special account, rows 0..3 open questions, answers, votes given and votes received.
			// For other users, row 0 is the coin row and does nothing, and rows 1..4 open those
			// same lists. The last row acts only through its own button.
			if (userName.equals("美妆问答")) {
				switch (position) {
				// 0 is headerView
				case 1: {
					Intent intent = new Intent(context,
							MyQuestionsActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 2: {
					Intent intent = new Intent(context,
							MyAnswersActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 3: {
					Intent intent = new Intent(context, VotesActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 4: {
					Intent intent = new Intent(context,
							VotedMeActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;

				default:
					break;
				}
			} else {
				switch (position) {
				// 0 is headerView
				case 2: {
					Intent intent = new Intent(context,
							MyQuestionsActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 3: {
					Intent intent = new Intent(context, MyAnswersActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 4: {
					Intent intent = new Intent(context, VotesActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;
				case 5: {
					Intent intent = new Intent(context,
							VotedMeActivity.class);
					intent.putExtra("uid", uid);
					startActivityForResult(intent, MYLIST_REQUEST_CODE);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.activity_hide);
				}
					break;

				default:
					break;
				}
			}

		}
	}

}
