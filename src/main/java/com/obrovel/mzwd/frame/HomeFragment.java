/*
 * Shows the signed-in user's home page inside MainActivity: avatar, name, diary note, skin type,
 * level, follow and fan counts, and a nine-row list of personal counters that each open a detail
 * page. Profile data comes from one JSON request in loadData, which fills the shared fields and
 * the coins array that HomeAdapter draws. Pull-to-refresh and returns from the edit or list pages
 * go through refresh back into loadData, with isRefreshing keeping a delayed refresh from starting
 * a second load while one is pending. Changing the avatar runs gallery or camera, then the system
 * crop activity, then getImageToView, which uploads the cropped bitmap. Logout asks the server
 * first and, only on success, clears the global user and returns to Welcome.
 */
package com.obrovel.mzwd.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.ImageAsyncTask;
import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.ImageAsyncTaskCallback;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.entity.UploadBean;
import cn.hers.android.constant.utils.BitmapUtil;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.Browser;
import com.obrovel.mzwd.EditInformation;
import com.obrovel.mzwd.EggAwardActivity;
import com.obrovel.mzwd.GoldActivity;
import com.obrovel.mzwd.MainActivity;
import com.obrovel.mzwd.MyAnswersActivity;
import com.obrovel.mzwd.MyCollectActivity;
import com.obrovel.mzwd.MyCommentsActivity;
import com.obrovel.mzwd.MyFreeUsedActivity;
import com.obrovel.mzwd.MyQuestionsActivity;
import com.obrovel.mzwd.NoteActivity;
import com.obrovel.mzwd.NoteBrowser;
import com.obrovel.mzwd.R;
import com.obrovel.mzwd.RelationsActivity;
import com.obrovel.mzwd.VotedMeActivity;
import com.obrovel.mzwd.VotesActivity;
import com.obrovel.mzwd.Welcome;
import com.obrovel.mzwd.listener.NoteCompleteListener;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.LevelUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.PollingService;
import com.obrovel.mzwd.util.PollingUtils;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.view.CircleImageView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.view.XListViewFooter;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class HomeFragment extends Fragment implements XListView.IXListViewListener {
	private static final String TAG = "====HomeFragment====";
	private XListView listView;
	private HomeAdapter adapter;
	private Context context;
	private boolean isRefreshing;
	private RelativeLayout settingView;
	private EmojiconTextView note_bg;
	/**
	 * Request codes for startActivityForResult. EDITINFORMATION and MYLIST have no case in
	 * onActivityResult, so their results fall to the default branch and trigger refresh().
	 */
	private static final int EDITINFORMATION_REQUEST_CODE = 3;
	private static final int MYLIST_REQUEST_CODE = 4;
	/**
	 * IMAGE, CAMERA and RESULT drive the avatar chain: the gallery or camera result leads to the
	 * crop, and the crop result is uploaded.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final String IMAGE_FILE_NAME = "/faceImage.jpg";
	public final static String PARAM_NAME_UID = null;
	/**
	 * Index order matters, because showDialog's switch treats 0 as the gallery and 1 as the
	 * camera.
	 */
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Set from the profile reply and passed to NoteBrowser. Before the first reply it is null, and
	 * the string concatenation sends the text "null".
	 */
	private String avatar80;
	public static TextView home_user_name;

	/**
	 * Created only when a user is signed in, and dismissed by the profile callback once a reply
	 * with content arrives.
	 */
	private ProgressDialog dialog;
	private CircleImageView user_pic;
	/**
	 * The coin total split into units of 10000 (yuanbaoValue) and the remainder (jinbiValue), both
	 * shown in list row 0.
	 */
	private int yuanbaoValue;
	private int jinbiValue;
	private TextView watchCountView;
	private TextView followCountView;
	/**
	 * names, category and coins are parallel arrays: index i gives the label, icon and value text
	 * of list row i, so all three must keep the same length and order.
	 */
	private String[] names = new String[] { "我的金币", "我的发布", "我的回复", "我的赞同",
			"赞同我的", "我的收藏", "我的点评", "我的试用", "我的实物奖励" };
	private int[] category = new int[] { R.drawable.home_coins,
			R.drawable.home_post, R.drawable.home_reply,
			R.drawable.home_approval, R.drawable.home_approvaled,
			R.drawable.home_favorite, R.drawable.home_comment,
			R.drawable.home_free, R.drawable.home_rewards };
	/**
	 * Filled by loadData. Each slot stays null until the first profile reply that parses.
	 */
	private String[] coins = new String[names.length];

	private Handler handler;
	Drawable drawable;
	String fileName;
	/**
	 * Counts from the last profile reply. A zero count turns the follow or fan tap into a toast
	 * instead of opening RelationsActivity.
	 */
	private int watchCount;
	private int followCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, with its fields and pending callbacks, when the activity is
		// re-created; onCreate does not run again, but onCreateView does.
		setRetainInstance(true);
		context = getActivity();
		// Starts the profile request before any view exists. onLoad allows for the null listView,
		// while the reply callback writes to views built in onCreateView, so it relies on them
		// being there by the time it arrives.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Retained, this instance gets here again with each new activity, which its dialogs, toasts and
		// views then use (onCreate runs once).
		context = getActivity();
		settingView = (RelativeLayout) inflater
				.inflate(R.layout.home, null);
		// One-time guide overlay: it shows until tapped, and after that the stored value "haha"
		// keeps it hidden on later visits.
		SharedPreferences preferences = context.getSharedPreferences("homeguid", Context.MODE_PRIVATE);
		String guidValue = preferences.getString("guid", "");
		final LinearLayout guid = (LinearLayout) settingView.findViewById(R.id.guid);
		if (!guidValue.equals("haha")) {
			guid.setVisibility(View.VISIBLE);
			guid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					guid.setVisibility(View.GONE);
					SharedPreferences guidPreferences = context.getSharedPreferences("homeguid", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = guidPreferences.edit();
					editor.putString("guid", "haha");
					editor.commit();
				}
			});
		}else {
			guid.setVisibility(View.GONE);
		}
		
		note_bg = (EmojiconTextView) settingView.findViewById(R.id.note_bg);

		note_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Static hook: NoteActivity reports the edited diary text here, so the home note
				// updates without a reload.
				NoteActivity.onNoteCompleteListener = new NoteCompleteListener() {
					@Override
					public void onComplete(String text) {
						note_bg.setText(text);
					}
				};
				MobclickAgent.onEvent(getActivity(), "diary_page_count");
				Intent intent = new Intent(getActivity(), NoteBrowser.class);
				intent.putExtra("param_type_flag", "1");
				intent.putExtra("param_avatar80", avatar80 + "");
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
			}
		});
		settingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		handler = new Handler();
		adapter = new HomeAdapter();
		listView = (XListView) settingView.findViewById(R.id.list_view_home);
		// Only pull-to-refresh is used, and the footer is fixed at the no-more state because the
		// list never pages.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setPaddingTop(UnitUtil.dpToPx(context, 10));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HomeItemClickListener());
		listView.setFootViewState(XListViewFooter.STATE_NO_MORE);
		user_pic = (CircleImageView) settingView
				.findViewById(R.id.home_user_pic);
		ImageView change_user_pic_butt = (ImageView) settingView
				.findViewById(R.id.change_user_pic_butt);
		change_user_pic_butt.setOnClickListener(listener);
		user_pic.setOnClickListener(listener);
		home_user_name = (TextView) settingView.findViewById(R.id.home_user_name);
		// Signed-in path: show a cancellable loading dialog, the user name and the avatar. Guests
		// get the default picture.
		if (MZApplictation.user != null) {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("加载中..");
			dialog.show();
			dialog.setCancelable(true);
			home_user_name.setText(MZApplictation.user.getUsername());
			if (!MZApplictation.user.getAvatar().equals("")) {
				// A random key is used for each request. The callback ignores the key and sets the
				// picture only when a bitmap comes back, so a failed load leaves the default from
				// the layout.
				ImageAsyncTask.getInstance().execute(
						new ImageAsyncTaskCallback() {
							@Override
							public void imageAsyncTaskFinish(String key,
									Bitmap bitmap) {
								if (bitmap != null) {
									user_pic.setImageBitmap(bitmap);
								}
							}
						}, MZApplictation.user.getAvatar(), UUID.randomUUID()
								.toString());
			} else {
				Bitmap bmp = Util.readBitmap(context,
						R.drawable.home_user_pic);
				user_pic.setImageBitmap(bmp);
			}
		} else {
			Bitmap bmp = Util.readBitmap(context, R.drawable.home_user_pic);
			user_pic.setImageBitmap(bmp);
		}
		watchCountView = (TextView) settingView.findViewById(R.id.watch_tv);
		followCountView = (TextView) settingView.findViewById(R.id.follow_tv);
		settingView.findViewById(R.id.write).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(getActivity(), "modify_profile_count");
						Intent intent = new Intent(getActivity(),EditInformation.class);
						startActivityForResult(intent, EDITINFORMATION_REQUEST_CODE);
					}
				});
		settingView.findViewById(R.id.home_back).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((MainActivity) context).getSlidingMenu().toggle();
						MobclickAgent.onEvent(getActivity(), "left_menu_count");
					}
				});
		settingView.findViewById(R.id.show_level).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A guest has no level page.
						if (MZApplictation.user == null) {
							Toast.makeText(getActivity(), "亲，您还没有登录.",Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(getActivity(),Browser.class);
						intent.putExtra("param_name_url", MZApplictation.user.getUrl()+"");
						intent.putExtra("param_name_title", "美人帮用户等级");
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.push_right_in, R.anim.activity_hide);
					}
				});
		settingView.findViewById(R.id.guanzhus).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (watchCount > 0) {
							Intent guanzhus = new Intent(getActivity(),RelationsActivity.class);
							guanzhus.putExtra("type", 1);
							startActivity(guanzhus);
							getActivity().overridePendingTransition(
									R.anim.push_right_in, R.anim.activity_hide);
						}else {
							Toast.makeText(context, "还没有关注的好友~", Toast.LENGTH_SHORT).show();
						}
					}
				});
		settingView.findViewById(R.id.fensis).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (followCount > 0) {
							Intent fensis = new Intent(getActivity(),RelationsActivity.class);
							fensis.putExtra("type", 0);
							startActivity(fensis);
							getActivity().overridePendingTransition(
									R.anim.push_right_in, R.anim.activity_hide);
						}else {
							Toast.makeText(context, "还没有粉丝~", Toast.LENGTH_SHORT).show();
						}
					}
				});
		ImageView login_out_sild = (ImageView) settingView.findViewById(R.id.login_out_sild);
		login_out_sild.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "quit_account_count");
				if (MZApplictation.user != null) {
					// Confirmation comes first, and only a reply whose status is "0" ends the
					// session.
					new AlertDialog.Builder(context)
							.setTitle("是否确认退出")
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
														@Override
														public void jsonDataAsyncTaskFinish(String content,String key) {
															// The request failed: the session stays, as when the server refuses.
															if (content == null) {
																Toast.makeText(getActivity(),"注销登录失败...",Toast.LENGTH_SHORT).show();
																return;
															}
															try {
																JSONObject jsonObject = new JSONObject(content);
																if ("0".equals(jsonObject.optString("status"))) {
																	System.gc();
																	Toast.makeText(getActivity(),"注销登录成功...",Toast.LENGTH_SHORT).show();
																	// Clears the global user and account, cancels
																	// notification id 0, unregisters MainActivity's
																	// receiver if one is set and stops the polling
																	// service, so nothing keeps acting for the old
																	// account.
																	MZApplictation.user = null;
																	MZApplictation.mZAccount = null;
																	NotificationManager mNM = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
																	mNM.cancel(0);
																	
																	if(MainActivity.mBroadReceiver != null){
																		MainActivity.activity.unregisterReceiver(MainActivity.mBroadReceiver);
																		// Setting the static to null means a later logout
																		// will not unregister the same receiver again.
																		MainActivity.mBroadReceiver = null;
																	}
																	MainActivity.currentFragment = "";
																	PollingUtils.stopPollingService(getActivity(),PollingService.class,"com.ryantang.service.PollingService");
																	// After 800 ms, opens Welcome with CLEAR_TOP and
																	// finishes the hosting activity.
																	new Handler().postDelayed(new Runnable() {
																		@Override
																		public void run() {
																			Welcome.onLoginCompleteListener = null;
																			Intent i = new Intent(getActivity(),
																					Welcome.class);
																			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																			startActivity(i);
																			getActivity().finish();
																		}
																	}, 800);
																} else {
																	Toast.makeText(getActivity(),"注销登录失败...",Toast.LENGTH_SHORT).show();
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													},"http://qa.example/mobile/logout",null,UUID.randomUUID().toString());
										}
									})
							.setNegativeButton("取消", null).show();
				} else {
					Toast.makeText(getActivity(), "亲，您还没有登录.",Toast.LENGTH_SHORT).show();
				}
			}
		});
		return settingView;
	}

	private void loadData() {
		// Offline: show a toast and end any pull animation at once, without making a request.
		if (!MZApplictation.netWork) {
			Toast.makeText(getActivity(), "网络不给力！", Toast.LENGTH_SHORT).show();
			onLoad();
			isRefreshing = false;
		} else {
			// With a network but no signed-in user, nothing is requested.
			if (MZApplictation.user != null) {
				JsonDataAsyncTask.getInstance().get(
						new JsonDataAsyncTaskCallback() {
							@Override
							public void jsonDataAsyncTaskFinish(String content,
									String key) {
								if (content != null) {
									try {
										// Dismissed only when content arrives. On a null reply the
										// dialog stays until the user cancels it.
										dialog.dismiss();
										JSONObject jsonObject = new JSONObject(content);
										Log.e("我的个人主页--", "" + jsonObject);
										TextView home_user_info = (TextView) settingView.findViewById(R.id.home_user_info);
										ImageView show_skin = (ImageView) settingView.findViewById(R.id.show_skin);
										avatar80 = jsonObject.optString("avatar80");
										if (jsonObject.optString("diary") != null
												&& !jsonObject.optString("diary").equals("")) {
											note_bg.setText(jsonObject
													.optString("diary"));
										}
										// A missing age falls back to the fixed "20-24" label.
										if (!jsonObject.optString("age").equals("")) {
											home_user_info.setText(jsonObject.optString("age") + "肤龄");
										} else {
											home_user_info.setText("20-24 肤龄");
										}
										// The checks run in order and the last match wins: a skin
										// value containing both 混合 and 敏感 shows the min icon. A
										// non-empty value that matches none leaves the icon as it
										// was, and an empty value shows zhong.
										if (!jsonObject.optString("skin").equals("")) {
											if (jsonObject.optString("skin").contains("干性")) {
												show_skin.setImageResource(R.drawable.gan);
											}
											if (jsonObject.optString("skin").contains("中性")) {
												show_skin.setImageResource(R.drawable.zhong);
											}
											if (jsonObject.optString("skin").contains("油性")) {
												show_skin.setImageResource(R.drawable.you);
											}
											if (jsonObject.optString("skin").contains("混合")) {
												show_skin.setImageResource(R.drawable.hun);
											}
											if (jsonObject.optString("skin").contains("敏感")) {
												show_skin.setImageResource(R.drawable.min);
											}
										} else {
											show_skin.setImageResource(R.drawable.zhong);
										}
										// Caches profile fields on the global user. The level
										// button later reads the url set here.
										MZApplictation.user.setUrl(jsonObject.optString("url"));
										MZApplictation.user.setJob(jsonObject.optString("job"));
										MZApplictation.user.setSkin_age(jsonObject.optString("age"));
										MZApplictation.user.setSkin_type(jsonObject.optString("skin"));
										MZApplictation.user.setCity(jsonObject.optString("city"));
										MZApplictation.user.setProvince(jsonObject.optString("province"));
										
										watchCount = jsonObject.optInt("watch_count");
										followCount = jsonObject.optInt("follow_count");
										watchCountView.setText(watchCount + "");
										followCountView.setText(followCount + "");
										
										// An empty coins value counts as 0. A non-numeric value
										// makes parseInt throw, which the catch below handles, so
										// the coins array and the list are not updated for that
										// reply.
										String coinsCount = jsonObject.optString("coins");
										if (coinsCount == null || coinsCount.equals("")) {
											coinsCount = "0";
										}
										// Worked example: "25300" gives yuanbaoValue 2 and
										// jinbiValue 25300 - 20000 = 5300, while "8000" gives 0
										// and 8000. Both branches yield the remainder modulo
										// 10000.
										yuanbaoValue = Integer.parseInt(coinsCount) / 10000;
										jinbiValue = 0;
										if (yuanbaoValue >= 1) {
											jinbiValue = Integer.parseInt(coinsCount) - yuanbaoValue * 10000;
										} else {
											jinbiValue = Integer.parseInt(coinsCount);
										}
										// Slots follow the order of names. Slot 0 carries the
										// wealth ranking as text, and getView draws the split coin
										// amounts separately.
										coins[0] = "全国排名" + jsonObject.optString("wealth") + "位";
										coins[1] = jsonObject.optString("question_count");
										coins[2] = jsonObject.optString("answer_count");
										coins[3] = jsonObject.optString("vote_count");
										coins[4] = jsonObject.optString("voted_count");
										coins[5] = jsonObject.optString("collection_count");
										coins[6] = jsonObject.optString("comments");
										coins[7] = jsonObject.optString("trials");
										coins[8] = jsonObject.optString("egg_count");
										// Redraws all rows from the coins array just filled.
										adapter.notifyDataSetChanged();
										LevelUtil.showLevelOnHome((ImageView) getActivity().findViewById(R.id.show_level), jsonObject.optInt("level"));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Runs on every reply, null or not, ending the pull animation and
								// clearing isRefreshing.
								onLoad();
							}
						}, "http://qa.example/mobile/profile?uid="+ MZApplictation.user.getUid(), null, UUID.randomUUID().toString());
			}
		}
	}

	/**
	 * Draws the nine fixed rows from names, category and coins. getItem and getItemId return
	 * placeholders, since HomeItemClickListener works from the position alone.
	 */
	private class HomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// coins was sized from names, so this equals the number of labels.
			return coins.length;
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
		public View getView(int p, View convertView, ViewGroup parent) {
			// A fresh row on each call means the visibility changes made for row 0 cannot carry
			// over into other rows.
			View view = View.inflate(context, R.layout.list_item_home, null);
			((TextView) view.findViewById(R.id.name_home)).setText(names[p]);
			((TextView) view.findViewById(R.id.name_home)).setTextColor(Color.rgb(99, 84, 87));
			LinearLayout first_view = (LinearLayout) view.findViewById(R.id.first_view);
			TextView textView = (TextView) view.findViewById(R.id.coins_home);
			textView.setText(coins[p]);
			ImageView category_home = (ImageView) view.findViewById(R.id.category_home);
			category_home.setImageResource(category[p]);
			// Only row 0 shows the coin panel. yuanbao and its icon are hidden below 10000 coins,
			// so 8000 shows just jinbi 8000.
			if (p == 0) {
				first_view.setVisibility(View.VISIBLE);
				TextView yuanbao = (TextView) view.findViewById(R.id.yuanbao);
				ImageView yuanbao_pic = (ImageView) view.findViewById(R.id.yuanbao_pic);
				TextView jinbi = (TextView) view.findViewById(R.id.jinbi);
				if (yuanbaoValue < 1) {
					yuanbao_pic.setVisibility(View.GONE);
					yuanbao.setVisibility(View.GONE);
				} else {
					yuanbao.setText(yuanbaoValue + "");
				}
				jinbi.setText(jinbiValue + "");
				textView.setTextColor(getResources().getColor(R.color.grey));
			}
			return view;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Shared by the avatar picture and its change button. Taps while offline do nothing and show
	 * no message.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(getActivity(), "modify_avatar_count");
			if (MZApplictation.netWork) {
				showDialog();
			}
		}
	};
	/**
	 * Fixed photo path under the external storage root, shared by the camera intent and
	 * onActivityResult.
	 */
	private String filepath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + IMAGE_FILE_NAME;
	File file = null;

	/**
	 * Offers the gallery (0) or the camera (1). Either result comes back through onActivityResult
	 * before cropping.
	 */
	private void showDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("设置头像")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*");
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									IMAGE_REQUEST_CODE);
							break;
						case 1:
							// The camera needs external storage for its output file. Without it,
							// only a toast is shown.
							if (Util.hasSdcard()) {
								File file = new File(filepath);
								if (file.exists()) {
									file.delete();
								}
								Intent intentFromCapture = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// captureFile keeps the same path for onActivityResult. With
								// EXTRA_OUTPUT set, the camera writes to that path and the
								// returned intent may carry no data.
								captureFile = new File(filepath);
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(file));
								startActivityForResult(intentFromCapture,
										CAMERA_REQUEST_CODE);

							} else {
								Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！",
										Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Set in showDialog before the camera starts and read on CAMERA_REQUEST_CODE. Because the
	 * instance is retained, the value outlives activity re-creation.
	 */
	File captureFile;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED skips everything, including the refresh after the edit or list pages.
		// Any other result code is treated as success.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns a Uri in data, which goes to the crop step.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				file = new File(filepath);
				// The captured photo is read through BitmapUtil.getLocalBitmapLimitWidth with 480.
				// A returned bitmap is written as JPEG at quality 100 into /480.jpg, and that copy
				// is cropped. A null bitmap still leads to the crop, using the file as it was.
				File filepost = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/480.jpg");
				if (!filepost.exists()) {
					try {
						if (!filepost.getParentFile().exists())// 如果文件目录不存在
							filepost.getParentFile().mkdirs();
						filepost.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					OutputStream os = new FileOutputStream(filepost);
					Bitmap bitmap = BitmapUtil.getLocalBitmapLimitWidth(captureFile, 480);
					if (bitmap != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
					}
					startPhotoZoom(Uri.fromFile(filepost));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case RESULT_REQUEST_CODE:
				// return-data makes the crop put the bitmap in the result extras. A null intent
				// counts as a failed change.
				if (data != null) {
					getImageToView(data);
				} else {
					Toast.makeText(getActivity(), "头像修改失败", Toast.LENGTH_LONG)
							.show();
				}
				break;
			default:
				// The edit-profile and list pages come back here, so the profile reloads after
				// them.
				refresh();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Asks the system crop activity for a square 1:1 crop of 250x250 px, returned inline in the
	 * result extras, where getImageToView reads it as "data".
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("circleCrop", "30");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Shows the cropped bitmap at once, finds a file path for it, uploads it as the avatar and, on
	 * success, copies it to MainActivity's picture.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			drawable = new BitmapDrawable(Util.toRoundBitmap(photo));
			user_pic.setImageDrawable(drawable);
			// Saving to MediaStore gives a content Uri whose DATA column holds the file path for
			// the upload. If the insert returns null, the bitmap is written to the post cache
			// directory instead.
			String uriString = MediaStore.Images.Media.insertImage(
					getActivity().getContentResolver(), photo, null, null);
			if (uriString != null) {
				Uri uri = Uri.parse(uriString);
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getActivity().getContentResolver().query(uri, proj, null,
						null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				fileName = cursor.getString(column_index);
			} else {
				fileName = Constant.POST_CACHE_DIR + "/userIcon.jpg";
				FileUtils.saveBitmapByPath(photo, fileName);
			}
			// One multipart part: field avatar, file name avatar.jpg, type image/jpeg.
			List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
			uploadBeans.add(new UploadBean(fileName, "avatar", "avatar.jpg",
					"image/jpeg"));
			JsonDataAsyncTask.getInstance().upload(
					new JsonDataAsyncTaskCallback() {
						@Override
						public void jsonDataAsyncTaskFinish(String content,
								String key) {
							try {
								// The local file is deleted first, whether or not the upload
								// worked. Any exception from the delete is ignored.
								new File(fileName).delete();
							} catch (Exception e) {
							}
							String status = "";
							// A null or malformed reply throws here and leaves status empty, so
							// the failure toast is shown.
							try {
								JSONObject jsonObject = new JSONObject(content);
								status = jsonObject
										.optString("status", "");
							} catch (Exception e) {
								e.printStackTrace();
							}
							if ("0".equals(status)) {
								Toast.makeText(getActivity(), "头像修改成功",
										Toast.LENGTH_LONG).show();
								// Reuses the round drawable built before the upload, so
								// MainActivity's picture matches this one.
								MainActivity.user_pic.setImageDrawable(drawable);
							} else {
								Toast.makeText(getActivity(), "头像修改失败",
										Toast.LENGTH_LONG).show();
							}
						}
					}, "http://qa.example/mobile/update_profile",
					uploadBeans, null, UUID.randomUUID().toString());
		}
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Waits 1000 ms, then loads only if no load is pending. isRefreshing is set here and cleared
	 * in onLoad or in loadData's offline branch.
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
		}, 1000);
	}

	private void onLoad() {
		// loadData() runs from onCreate, before the list view exists
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		// Clears the guard so the next refresh can load.
		isRefreshing = false;
	}

	/**
	 * Positions 1 to 9 match names[0] to names[8] in order (1 opens the coins page, 9 the egg
	 * award page). Any other position does nothing.
	 */
	private class HomeItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent mylist;
			switch (position) {
			case 1:
				MobclickAgent.onEvent(getActivity(), "my_coins_count");
				Intent coins = new Intent(context, GoldActivity.class);
				startActivity(coins);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 2:
				MobclickAgent.onEvent(getActivity(), "my_questions_count");
				mylist = new Intent(context, MyQuestionsActivity.class);
				// MYLIST_REQUEST_CODE results fall to onActivityResult's default branch, which
				// reloads the profile after the list page closes. The coins page opens with plain
				// startActivity and does not reload it.
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 3:
				MobclickAgent.onEvent(getActivity(), "my_reply_count");
				mylist = new Intent(context, MyAnswersActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 4:
				MobclickAgent.onEvent(getActivity(), "my_approval_count");
				mylist = new Intent(context, VotesActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 5:
				MobclickAgent.onEvent(getActivity(), "approval_mine_count");
				mylist = new Intent(context, VotedMeActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 6:
				mylist = new Intent(context, MyCollectActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 7:
				MobclickAgent.onEvent(getActivity(), "my_comments_count");
				mylist = new Intent(context, MyCommentsActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 8:
				MobclickAgent.onEvent(getActivity(), "my_free_use_count");
				mylist = new Intent(context, MyFreeUsedActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			case 9:
				mylist = new Intent(context, EggAwardActivity.class);
				startActivityForResult(mylist, MYLIST_REQUEST_CODE);
				getActivity().overridePendingTransition(
						R.anim.push_right_in, R.anim.activity_hide);
				break;
			}
		}
	}
}
