/*
 * Lets the user compose a question or post from text, emoji, photos or one video, with an optional
 * point reward and Sina or QQ weibo sync, and sends it to the server. Photos flow through the
 * static Bimp lists: the camera result or the album screen appends paths to Bimp.paths,
 * GridAdapter.loading() decodes them on a worker thread into Bimp.bmp and saves copies, and
 * publish() uploads those copies. A video is first uploaded by uploadVideo() on its own thread,
 * with progress reported to mHandler and shown in a notification, and publish() then sends its
 * file id. A successful publish clears the draft and Bimp state, may share to QQ weibo, finishes
 * with result 1 and opens the result screen. The intent extra type selects the title, whether a
 * reward or media is required, and the share text.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.entity.UploadBean;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.entity.VideoCancleBroadCastReciever;
import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.LogUtil;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.MathcerUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.util.VideoUtil;
import com.obrovel.mzwd.util.VoiceRecognition;
import com.obrovel.mzwd.view.VideoActionView;
import com.iqiyi.sdk.android.vcop.api.ReturnCode;
import com.iqiyi.sdk.android.vcop.api.UploadResultListener;
import com.iqiyi.sdk.android.vcop.api.VCOPException;
import com.iqiyi.sdk.android.vcop.util.VCOPUtil;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问及发帖 Activity
 * 
 */
public class QuestioningActivity extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
		EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	private static final String TAG = "====QuestioningActivity====___";

	/**
	 * Request code for the camera; onActivityResult matches it against this 0 and the two video
	 * codes, and also passes every result on to the Sina SSO handler.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	private static final int LOCAL_VIDEO_REQUEST_CODE = 1;

	private static final int RECORD_VIDEO_REQUEST_CODE = 2;

	// 类型
	private int type;

	// 图片地址
	private String image;

	// z图片地址
	private String zimage;

	// 文本
	private String tip;

	// 积分
	private int coinsReward;

	// 商品id
	private int goodsReward;

	// 商品图片
	private String goodsPic;

	// 商品名
	private String goodsTitle;

	// gif地址
	private String gifUrl;

	// 等级
	private int level;

	// context
	private Context context;

	// 输入框
	private EditText contentView;

	// GridView
	private GridView noScrollgridview;

	// 网格适配器
	private static GridAdapter adapter;

	// 第一张图片，用于分享
	private Bitmap sharePicture;

	// Intent
	private Intent intent = null;

	// ViewPager
	private ViewPager actionViewPager;

	// view集合
	private List<View> actionViews = new ArrayList<View>();

	// 表情图标按钮
	private ImageButton emojiButton;

	// 图片图标按钮
	private ImageButton photoButton;

	// 视频图标按钮
	private ImageButton videoButton;

	/**
	 * Keyboard toggle in the toolbar. Its pressed look and those of the emoji, photo and video
	 * buttons are swapped by hand in the click handlers, so the toolbar shows which input is
	 * active.
	 */
	private ImageButton softInputButton;

	// 软件盘管理器
	InputMethodManager imm;

	// 用户咨询内容
	private String content;

	// 发帖同步到新浪微博
	private int sinaSync;

	// 发帖同步到腾讯微博
	private int qqSync;

	// 提问内容
	private String questionsave_content;

	/**
	 * Result code passed to setResult in finishActivity. It stays 0 until a publish succeeds, when
	 * the callback sets it to 1 just before finishing, so the caller can tell a sent post from a
	 * cancel.
	 */
	private int result;

	// 视频文件路径
	private String mVideoFilePath;

	// 视频文件在云服务器上的ID
	private String fileID;

	// 悬赏积分
	private String reward = "0";

    // 储存类型
	enum Type {
		/**
		 * PICTURE is the starting value. onPageSelected sets PICTURE on page 1 and VIDEO on page
		 * 2, while the emoji page 0 leaves the last choice in place, and submit() branches on it.
		 */
		PICTURE, VIDEO
	}

	// 发布类型
	private Type mType = Type.PICTURE;

	// handler
	Handler mHandler;

	// VideoActionView
	private VideoActionView videoActionView;

	// notification
	private Notification notification;

	/**
	 * Notification service, fetched at the end of onCreate; mHandler updates and cancels the
	 * upload notification through it by id.
	 */
	private NotificationManager manager = null;

	// remoteViews
	private RemoteViews notificationView;

	// sina
	private SsoHandler mSsoHandler;

	/**
	 * Screen title, set in init() from type.
	 */
	private TextView question_title;

	/**
	 * The type field of a successful publish reply, handed back to the caller as the type extra;
	 * publish() sets it before calling finishActivity(false).
	 */
	private String returnType;

	/**
	 * Hidden by chekSinaAndQQ() for QQ accounts; its background marks whether sinaSync is on.
	 */
	private ImageButton sinaButton;

	/**
	 * Counterpart of sinaButton for QQ weibo, hidden for weibo accounts; its background marks
	 * whether qqSync is on.
	 */
	private ImageButton qqWeiboButton;

	/**
	 * Target file of the most recent camera shot. photo() replaces it with a millisecond-stamped
	 * name under myimage on external storage before starting the camera, onSaveInstanceState keeps
	 * it across recreation, and the TAKE_PICTURE result adds it to Bimp.paths. For example a shot
	 * started at 123456789 ms is written to <storage>/myimage/123456789.jpg.
	 */
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/"
			+ String.valueOf(System.currentTimeMillis()) + ".jpg";

	public String getString(String s) {
		String path = null;
		if (s == null) {
			return "";
		}
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Reloads bitmaps for paths added to Bimp.paths while another screen was on top.
	 */
	@Override
	protected void onRestart() {
		// adapter is static and built in onCreate. update() returns at once; decoding runs on a
		// worker thread and the grid refreshes through the adapter's own handler.
		if (adapter != null) {
			adapter.update();
		}
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The camera may still be writing to path when Android recreates the screen.
		outState.putString("path", path);
	}

	/**
	 * Starts the system camera with EXTRA_OUTPUT, so the full-size photo is written to a new file
	 * rather than returned as a thumbnail in the result intent. The chosen name stays in path for
	 * onActivityResult. Any exception, for example when no camera app can handle the intent, is
	 * only printed.
	 */
	public void photo() {

		try {
			// 指定拍照intent
			File vFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/");
			// mkdir makes only this last directory, and its boolean result is ignored.
			if (!vFile.exists()) {
				vFile.mkdir();
			}

			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";

			File pictureFile = new File(path);
			// getPath gives the File's normalized form of the same name; that string is what later
			// goes into Bimp.paths.
			path = pictureFile.getPath();
			Uri uri = Uri.fromFile(pictureFile);
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a full-screen popup at the bottom of parent with camera, album and cancel buttons. It
	 * is focusable and outside-touchable with a background drawable set, which PopupWindow needs
	 * before touches outside it or the back key can dismiss it.
	 */
	private void makeWinds(Context mContext, View parent) {
		View view = View.inflate(mContext, R.layout.item_popupwindows, null);
		final PopupWindow pop = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, false);

		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

		// These override the wrap_content size given to the constructor, so the popup covers the
		// whole window.
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());

		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		pop.update();

		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Each button closes the popup after doing its work. The else branches, reached only if
		// the popup is no longer showing, show it again as a drop-down under the tapped button.
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "ask_camera_count");
				photo();
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}
		});

		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Picking from the album needs mounted external storage. TestPicActivity is
				// started without a request code, so nothing returns through onActivityResult;
				// paths added to Bimp.paths meanwhile are decoded when onRestart calls
				// adapter.update().
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					System.gc();
					Intent intent = new Intent(QuestioningActivity.this, TestPicActivity.class);
					startActivity(intent);
					if (pop.isShowing()) {
						pop.dismiss();
					} else {
						pop.showAsDropDown(v);
					}
				} else {
					Log.e("tag", "NO SDCard.");
					Toast.makeText(context, "没有找到存储卡", Toast.LENGTH_SHORT).show();
					if (pop.isShowing()) {
						pop.dismiss();
					} else {
						pop.showAsDropDown(v);
					}

				}

			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}
		});

	}

	/**
	 * Builds the three pager pages in the order emoji, picture grid, video view; showActionView
	 * and onPageSelected address them by index 0, 1 and 2, so that order must be kept. The saved
	 * path is restored first so that a camera result delivered after the screen was recreated
	 * still finds its file name.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		Log.e(TAG, "-----------onCreate---------");
		setContentView(R.layout.activity_questioning);
		context = this;
		intent = getIntent();
		// A missing extra gives 0, which init() treats like 4, as a question with a reward
		// spinner; types 1 and 2 require a picture or video, and 3 and 6 are titled as posts.
		type = intent.getIntExtra("type", 0);

		// 创建QQTencent对象
		mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);
		// Inflated on its own rather than found in the layout, because it becomes page 1 of the
		// pager.
		noScrollgridview = (GridView) View.inflate(context, R.layout.no_scroll_grid_view, null);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// Decodes anything already in the static Bimp.paths, such as pictures kept from an earlier
		// draft, before the grid is shown.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("ShowToast")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// imm is assigned in init() at the end of onCreate; clicks can only arrive after
				// that.
				imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
				// getCount is Bimp.bmp.size() + 1, so the last cell is the add tile. With three
				// pictures, positions 0 to 2 open PhotoActivity with that index as ID, and
				// position 3 opens the camera or album popup.
				if (position == Bimp.bmp.size()) {
					makeWinds(QuestioningActivity.this, noScrollgridview);
				} else {
					Intent intent = new Intent(QuestioningActivity.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

		actionViews.add(View.inflate(context, R.layout.emoji_view, null));
		actionViews.add(noScrollgridview);

		videoActionView = new VideoActionView(context);
		videoActionView.setRecordVideoButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each recording is given the same output path under Constant.APP_DIR/video; the
				// result comes back with RECORD_VIDEO_REQUEST_CODE.
				VideoUtil.videoCapture(QuestioningActivity.this, Constant.APP_DIR + "/video/video.mp4",
						RECORD_VIDEO_REQUEST_CODE);
			}
		});

		videoActionView.setLocalVideoButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取本地视频
				VideoUtil.getLocalVideo(QuestioningActivity.this, LOCAL_VIDEO_REQUEST_CODE);
			}
		});

		videoActionView.setDeleteVideoButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirming clears both mVideoFilePath and fileID, so a later submit() on the
				// video page takes the no-video branch: types 1 and 2 are refused and other types
				// publish text only.
				new AlertDialog.Builder(context).setTitle("删除该视频？").setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								videoActionView.hideVideoLayout();
								mVideoFilePath = null;
								fileID = null;
							}
						}).setCancelable(true).show();
			}
		});

		actionViews.add(videoActionView);
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// init() runs after actionViews is filled because the pager adapter it installs reads that
		// list.
		init();
	}

	/**
	 * The reward row is visible only for types 0 and 4. The spinner's positions 0 to 4 map to
	 * reward strings 0, 20, 50, 100 and 200, which publish() sends unchanged; for example picking
	 * the third entry, position 2, sends 50. Any other position keeps the last value.
	 */
	private void initSpinner() {
		if (type == 0 || type == 4) {
			rewardLayout.setVisibility(View.VISIBLE);
		} else {
			rewardLayout.setVisibility(View.GONE);
		}
		// 设置用户奖励
		Spinner spinner = (Spinner) findViewById(R.id.coins_spinner);
		// 适用于Adapter类的静态方法
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.coins_array,
				R.layout.coins_spinner_head);
		// This local adapter shadows the static grid adapter field inside this method only.
		adapter.setDropDownViewResource(R.layout.drop_down_list_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				switch (position) {
				case 0:
					reward = "0";
					break;
				case 1:
					reward = "20";
					break;
				case 2:
					reward = "50";
					break;
				case 3:
					reward = "100";
					break;
				case 4:
					reward = "200";
					break;
				}
				LogUtil.log(TAG, "reward==" + reward);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private LinearLayout rewardLayout;

	/**
	 * Looks up the views, restores the saved draft text, wires the toolbar, the pager and the sync
	 * buttons, and creates mHandler. It needs the actionViews list from onCreate, and it sets imm
	 * and contentView, which the grid click listener and the keyboard helpers use later.
	 */
	private void init() {

		question_title = (TextView) findViewById(R.id.question_title);
		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Posted 300 ms ahead because showSoftInput needs a focused view in a shown window, which
		// does not exist yet during onCreate; contentView is assigned further down in init(),
		// before this runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(contentView, 0);
			}
		}, 300);

		// Types 0 and 4 are titled as questions, 2 as a show post, and 1, 3 and 6 as posts; any
		// other value keeps the layout's own title.
		if (type == 0 || type == 4) {
			question_title.setText("提问");
		} else if (type == 2) {
			question_title.setText("发秀帖");
		} else if (type == 3 || type == 1 || type == 6) {
			question_title.setText("发帖");

		}

		initSpinner();

		final QuestioningOnClickListener onClickListener = new QuestioningOnClickListener();
		contentView = (EditText) findViewById(R.id.content_activity_questioning);
		// Restores the draft text saved by the yes answer in finishActivity. With no saved draft
		// the box starts blank; both the no answer and a successful publish clear the stored
		// value.
		SharedPreferences drafts = getSharedPreferences("questionsave", Activity.MODE_PRIVATE);
		questionsave_content = drafts.getString("questionsave_content", "");
		contentView.setText(questionsave_content);

		contentView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideActionView();
				return false;
			}
		});

		ImageButton cancleButton = (ImageButton) findViewById(R.id.cancle_button_activity_questioning);
		ImageButton submitButton = (ImageButton) findViewById(R.id.submit_button_activity_questioning);
		// 语音
		ImageButton voiceButton = (ImageButton) findViewById(R.id.voice_button_activity_questioning);
		sinaButton = (ImageButton) findViewById(R.id.sina_button_activity_questioning);
		final ImageView yuyintishi = (ImageView) findViewById(R.id.yuyintishi);
		// The voice hint image is shown until the user first taps it; the tap stores isNotClick
		// false in the yuyintishi preferences, so it stays hidden on later visits.
		SharedPreferences sharedPreferences = getSharedPreferences("yuyintishi", Activity.MODE_PRIVATE);
		isNotClick = sharedPreferences.getBoolean("isNotClick", true);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		if (isNotClick) {
			yuyintishi.setVisibility(View.VISIBLE);
		} else {
			yuyintishi.setVisibility(View.GONE);
		}
		yuyintishi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				yuyintishi.setVisibility(View.GONE);
				editor.putBoolean("isNotClick", false);
				editor.commit();

			}
		});
		qqWeiboButton = (ImageButton) findViewById(R.id.qq_weibo_button_activity_questioning);

		cancleButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
		voiceButton.setOnClickListener(onClickListener);
		sinaButton.setOnClickListener(onClickListener);
		qqWeiboButton.setOnClickListener(onClickListener);

		// Must run after both sync buttons are looked up, because it may hide them or switch their
		// backgrounds.
		chekSinaAndQQ();

		actionViewPager = (ViewPager) findViewById(R.id.action_area);
		// The pages are the fixed views in actionViews: instantiateItem adds the same View object
		// each time and destroyItem removes it, so a page's state, such as a shown video, survives
		// paging away.
		actionViewPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return actionViews.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(actionViews.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(actionViews.get(position));
				return actionViews.get(position);
			}
		});

		actionViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				Log.e(TAG + "onPageSelected", "position" + position);
				// Also fires when the toolbar calls setCurrentItem and the page changes. Pages 1
				// and 2 set mType; page 0 only changes the highlights.
				switch (position) {
				case 0:

					emojiButton.setBackgroundResource(R.drawable.emoji_button02);
					photoButton.setBackgroundResource(R.drawable.photo_button01);
					videoButton.setBackgroundResource(R.drawable.video_button01);
					break;
				case 1:
					mType = Type.PICTURE;
					emojiButton.setBackgroundResource(R.drawable.emoji_button01);
					photoButton.setBackgroundResource(R.drawable.photo_button02);
					videoButton.setBackgroundResource(R.drawable.video_button01);
					break;
				case 2:
					mType = Type.VIDEO;
					emojiButton.setBackgroundResource(R.drawable.emoji_button01);
					photoButton.setBackgroundResource(R.drawable.photo_button01);
					videoButton.setBackgroundResource(R.drawable.video_button02);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Consumes every touch that reaches the pager itself, so its own touch handling never
		// drags between pages; children such as the emoji grid still get their taps, and page
		// changes come from the toolbar buttons.
		actionViewPager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Closes the action panel and reopens the keyboard, then marks itself active and the three
		// panel buttons inactive.
		softInputButton = (ImageButton) findViewById(R.id.soft_input_button_activity_questioning);
		softInputButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideActionView();
				showSoftInput();
				softInputButton.setBackgroundResource(R.drawable.soft_input_button02);
				emojiButton.setBackgroundResource(R.drawable.emoji_button01);
				photoButton.setBackgroundResource(R.drawable.photo_button01);
				videoButton.setBackgroundResource(R.drawable.video_button01);
			}
		});

		emojiButton = (ImageButton) findViewById(R.id.emoji_button_activity_questioning);
		emojiButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				softInputButton.setBackgroundResource(R.drawable.soft_input_button01);
				emojiButton.setBackgroundResource(R.drawable.emoji_button02);
				// The panel page is shown 100 ms after the keyboard is asked to close; the photo
				// and video buttons below do the same with pages 1 and 2. Only the tapped button
				// is re-highlighted here; the others follow in onPageSelected once the page
				// actually changes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showActionView(0);
					}
				}, 100);

			}
		});

		photoButton = (ImageButton) findViewById(R.id.photo_button_activity_questioning);
		photoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				softInputButton.setBackgroundResource(R.drawable.soft_input_button01);
				photoButton.setBackgroundResource(R.drawable.photo_button02);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showActionView(1);
					}
				}, 100);

			}
		});

		videoButton = (ImageButton) findViewById(R.id.video_button_activity_questioning);
		videoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInput();
				softInputButton.setBackgroundResource(R.drawable.soft_input_button01);
				videoButton.setBackgroundResource(R.drawable.video_button02);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showActionView(2);
					}
				}, 100);
			}
		});

		// Runs on the main looper so the upload thread can report through it. what 100 carries the
		// percent in arg1 and the notification id in arg2, 101 means finished, 102 failed, and 103
		// a resume hint whose code is in arg1. For example what 100 with arg1 45 shows 正在上传...45%
		// and sets the bar to 45 of 100.
		mHandler = new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					// 进度
					case 100:
						notificationView.setTextViewText(R.id.video_text, "正在上传..." + msg.arg1 + "%");
						notificationView.setProgressBar(R.id.video_progress, 100, msg.arg1, false);
						// Posting the same notification object under the same id replaces the
						// shown entry, so progress updates one notification instead of adding new
						// ones.
						manager.notify(msg.arg2, notification);
						break;
					// 上传完成
					case 101:
						manager.cancel(msg.arg2);
						break;
					// 上传失败
					case 102:
						Toast.makeText(QuestioningActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
						manager.cancel(msg.arg2);
						break;
					// 续传提示
					case 103:
						manager.cancel(msg.arg2);
						// arg1 picks the resume hint text: 100, 101, 102 and 113 have their own
						// messages, and any other value gets a generic failure text.
						if (msg.arg1 == 100) {
							VCOPUtil.showToast(QuestioningActivity.this, "续传提示:你的文件可能已经上传完毕，无法继续续传");
						} else if (msg.arg1 == 101) {
							VCOPUtil.showToast(QuestioningActivity.this, "续传提示：文件正在上传中....");
						} else if (msg.arg1 == 102) {
							VCOPUtil.showToast(QuestioningActivity.this, "网络出错，请检查网络");
						} else if (msg.arg1 == 113) {
							VCOPUtil.showToast(QuestioningActivity.this, "续传失败，可能原因是云端的视频已经被删除，你可以取消上传");
						} else {
							VCOPUtil.showToast(QuestioningActivity.this, "上传过程失败");
						}
						break;
					default:
						break;
					}
				}
			}
		};

	}

	/**
	 * With a loaded account, the sync button of the other network is hidden and sync is switched
	 * on by default when the account's link is usable: QQ while CheckExpries accepts the stored
	 * expiry, Sina when a sinaId is stored. Account types other than qq and weibo change nothing.
	 * With no account it fetches one, and the fetch callback calls this method again.
	 */
	private void chekSinaAndQQ() {
		if (MZApplictation.mZAccount != null) {
			if (MZApplictation.mZAccount.getType().equals("qq")) {
				sinaButton.setVisibility(View.GONE);
				if (MZQQUtil.getInstance().CheckExpries(MZApplictation.mZAccount.getExpired())) {
					qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
					qqSync = 1;
				}
			} else if (MZApplictation.mZAccount.getType().equals("weibo")) {
				qqWeiboButton.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(MZApplictation.mZAccount.getSinaId())) {
					sinaButton.setBackgroundResource(R.drawable.sina_sync02);
					sinaSync = 1;
				}
			}
		} else {
			getAcount();
		}
	}

	/**
	 * Fetches the user's account with a random request tag and stores it in the shared
	 * MZApplictation.mZAccount, which the sync toggles and the QQ share read later. A null reply
	 * or unparsable JSON leaves the field null, so chekSinaAndQQ is not called again.
	 */
	public void getAcount() {

		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String result, String tag) {

				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						MZApplictation.mZAccount = new MZAccount(json);
						chekSinaAndQQ();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, "https://qa.example/mobile/account", null, UUID.randomUUID().toString());
	}

	/**
	 * Makes the panel visible and scrolls it to the page with animation; onPageSelected then
	 * updates mType and the highlights.
	 */
	protected void showActionView(int position) {
		actionViewPager.setVisibility(View.VISIBLE);
		actionViewPager.setCurrentItem(position, true);
	}

	/**
	 * Handles the camera and the two video results by request code, then passes every result to
	 * the Sina SSO handler and to super, whatever the code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// path still holds the file name chosen in photo() just before the camera started. At
			// most 8 pictures are kept.
			if (Bimp.paths.size() < 8 && resultCode == RESULT_OK) {
				Bimp.paths.add(path);
				// onRestart() has already run before this result: load the new picture now.
				adapter.update();
			}
			break;
		// 本地选择视频
		case LOCAL_VIDEO_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// 获取视频信息

				mVideoFilePath = VCOPUtil.VideoUri2FilePath(this, uri);
				Log.e(TAG + "onActivityResult", mVideoFilePath);
				// 加上 file:// 前缀
				mVideoFilePath = "file://" + mVideoFilePath;

				// 显示视频
				showVideoPic(mVideoFilePath);

			}

			break;
		// 录制视频
		case RECORD_VIDEO_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// 获取视频信息

				mVideoFilePath = VCOPUtil.VideoUri2FilePath(this, uri);
				Log.e(TAG + "onActivityResult", mVideoFilePath);

				// 显示视频
				showVideoPic(mVideoFilePath);

			}
			break;
		}
		// sina
		try {
			// mSsoHandler exists only after sinaBind() has run. Any exception from its callback is
			// logged so that super.onActivityResult still runs.
			if (mSsoHandler != null) {
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Log.e("QuestingOnResult_mSsoHandler.authorizeCallBack", e.toString());
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * VideoActionView shows the picked video on page 2; uploadVideo later takes the notification
	 * picture from the same view through getVidePic.
	 */
	@SuppressLint("NewApi")
	private void showVideoPic(String videoFilePath) {
		videoActionView.showVideoPic(videoFilePath);

	}

	/**
	 * True until the voice hint is tapped; init() loads it from the yuyintishi preferences.
	 */
	private boolean isNotClick = true;

	/**
	 * Puts the result code and the server reply fields into an intent for the caller, then
	 * finishes with the activity_show and bottom_out transition. With needComfirm set and any
	 * typed text or decoded picture, it first asks about a draft: yes stores only the text,
	 * leaving pictures in the static Bimp lists for the next visit, and no clears the text, the
	 * Bimp lists and the saved picture files.
	 */
	private void finishActivity(boolean needComfirm) {
		setResult(result);
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
		Intent intent = new Intent();
		intent.putExtra("reward", coinsReward);
		intent.putExtra("goodsReward", goodsReward);
		intent.putExtra("image", image);
		intent.putExtra("zimage", zimage);
		intent.putExtra("tip", tip);
		// The goods picture and title are added only for a positive goods id; a reply without pid
		// gives 0 and omits them.
		if (goodsReward > 0) {
			intent.putExtra("goodsPic", goodsPic);
			intent.putExtra("goodsTitle", goodsTitle);
		}
		intent.putExtra("type", returnType);

		setResult(result, intent);
		// Cancel and back pass true; publish() passes false because its success has already
		// cleared the draft. Text is checked after trimming, so spaces alone count as nothing to
		// save.
		if (needComfirm && (!contentView.getText().toString().trim().equals("") || Bimp.bmp.size() > 0)) {
			new AlertDialog.Builder(this).setTitle("是否保存草稿？").setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences drafts = getSharedPreferences("questionsave", Activity.MODE_PRIVATE);
					questionsave_content = drafts.getString("questionsave_content", "");
					SharedPreferences.Editor editor = drafts.edit();
					editor.putString("questionsave_content", contentView.getText().toString());
					editor.commit();
					finish();
					QuestioningActivity.this.overridePendingTransition(R.anim.activity_show, R.anim.bottom_out);
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences drafts = getSharedPreferences("questionsave", Activity.MODE_PRIVATE);
					questionsave_content = drafts.getString("questionsave_content", "");
					SharedPreferences.Editor editor = drafts.edit();
					editor.putString("questionsave_content", "");
					editor.commit();
					// decodedCount is reset with the lists so the next loading() starts again at
					// index 0.
					Bimp.bmp.clear();
					Bimp.paths.clear();
					Bimp.decodedCount = 0;
					FileUtils.deleteDir();
					dialog.dismiss();
					finish();
					QuestioningActivity.this.overridePendingTransition(R.anim.activity_show, R.anim.bottom_out);
				}
			}).show();
		} else {
			finish();
			QuestioningActivity.this.overridePendingTransition(R.anim.activity_show, R.anim.bottom_out);
		}
	}

	/**
	 * Rejects the post when MZApplictation.netWork is false or the trimmed text measures under 5
	 * or over 5000 by MathcerUtil.getTextLength; for example a length of 4 is refused and 5
	 * passes. Pictures are then published at once, while a chosen video is uploaded first and
	 * published from its upload callback.
	 */
	private void submit() {
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			content = contentView.getText().toString().trim();

			if (MathcerUtil.getTextLength(content) < 5 || MathcerUtil.getTextLength(content) > 5000) {
				Toast.makeText(getApplicationContext(), "内容必须在5-5000个字内~", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		switch (mType) {
		case PICTURE:
			// The progress dialog is closed again in every outcome of publish(): by the
			// missing-picture check or at the end of the server callback.
			showDialog();
			publish();
			break;
		case VIDEO:
			if (mVideoFilePath != null) {
				uploadVideo(mVideoFilePath, "美人帮视频", content);
			} else {
				// Without a video, types 1 and 2 are refused; other types publish the text alone,
				// with no vid.
				if (type == 2 || type == 1) {
					hideDialog();
					Toast.makeText(context, "请选择视频", Toast.LENGTH_SHORT).show();
				} else {
					publish();
				}
			}
			break;
		}
	}

	/**
	 * Sends the multipart post. Common fields are type, text, Sina sync flag, reward and location;
	 * in picture mode each Bimp path becomes a file part, and in video mode the uploaded file id
	 * is sent as vid. QQ weibo is not a server field: on success onClickUserInfo posts to it from
	 * the device.
	 */
	private void publish() {
		String url = "https://qa.example/mobile/ask";

		List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "1");
		params.put("type", type + "");
		params.put("content", content + "     ");
		params.put("weibosync", sinaSync + "");
		params.put("reward", reward);
		params.put("address", MainActivity.localation + "");
		if (mType == Type.PICTURE) {
			// 存放需要上传的图片
			List<String> imageList = new ArrayList<String>();
			int i;
			for (i = 0; i < Bimp.paths.size(); i++) {
				Log.e(i + "--", Bimp.paths.get(i) + "");
				// Maps each picked path to the base name loading() passed to FileUtils.saveBitmap,
				// the part between the last slash and the last dot, under FileUtils.SDPATH with a
				// .JPEG suffix. For example …/myimage/123.jpg becomes SDPATH + 123.JPEG.
				String fileName = Bimp.paths.get(i).substring(Bimp.paths.get(i).lastIndexOf("/") + 1, Bimp.paths.get(i).lastIndexOf("."));
				imageList.add(FileUtils.SDPATH + fileName + ".JPEG");
			}
			// 当类型为等于2或1时，判断是否选择了图片
			if ((type == 2 || type == 1) && imageList.size() == 0) {
				hideDialog();
				Toast.makeText(context, "请选择图片", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// 添加上传图片
			for (i = 0; i < imageList.size(); i++) {
				// The first part is named pic with file pic.jpg, later ones pic1, pic2 and so on
				// by index; three images are sent as pic, pic1 and pic2.
				if (i == 0) {
					UploadBean uploadBean = new UploadBean(imageList.get(i), "pic", "pic.jpg", "image/jpeg");
					uploadBeans.add(uploadBean);
				} else {
					UploadBean uploadBean = new UploadBean(imageList.get(i), "pic" + i, "pic" + i + ".jpg", "image/jpeg");
					uploadBeans.add(uploadBean);
				}
			}
			// Points sharePicture at the first decoded bitmap again before the request is sent.
			if (Bimp.bmp.size() > 0) {
				sharePicture = Bimp.bmp.get(0);
			}
		} else if (mType == Type.VIDEO) {
			// fileID comes from the VCOP upload; it is null for a text-only post on the video
			// page, and then no vid is sent.
			if (fileID != null) {
				params.put("vid", fileID);
			}
		}
		Log.e(TAG + "uploadBeans.size()", "----" + uploadBeans.size());
		Log.e(TAG + "params", "params=" + params.toString());
		
		// 发送数据
		JsonDataAsyncTask.getInstance().upload(new JsonDataAsyncTaskCallback() {

			@Override
			public void jsonDataAsyncTaskFinish(String result, String tag) {
				Log.e(TAG + "submit", "content=" + result);
				if (result != null) {
					try {
						JSONObject json = new JSONObject(result);
						// Status 0 means published; any other status shows the reply's error and
						// message fields.
						if ("0".equals(json.optString("status"))) {
							SharedPreferences drafts = getSharedPreferences("questionsave", Activity.MODE_PRIVATE);
							questionsave_content = drafts.getString("questionsave_content", "");
							SharedPreferences.Editor editor = drafts.edit();
							editor.putString("questionsave_content", "");
							editor.commit();
							Bimp.bmp.clear();
							Bimp.paths.clear();
							Bimp.decodedCount = 0;
							FileUtils.deleteDir();
							String title = "";
							int coins = 0;
							// Types 1 and 2 show the points from the number field on the result
							// screen; type 3 is reported as a post and the rest as a question,
							// with 0 points.
							if (type == 2 || type == 1) {
								title = "发布成功";
								coins = json.optInt("number");
							} else {
								if (type == 3) {
									title = "发布成功~";
								} else {
									title = "提问成功~";
								}

							}
							
							QuestioningActivity.this.result = 1;
							
							// weiboerror 1 is taken as a failed server-side Sina sync; either
							// toast appears only when Sina sync was requested.
							if (sinaSync == 1 && 1 == json.optInt("weiboerror")) {
								Toast.makeText(context, "新浪微博同步失败~", Toast.LENGTH_SHORT).show();
							} else if (sinaSync == 1) {
								Toast.makeText(context, "新浪微博同步成功~", Toast.LENGTH_SHORT).show();
							}

							// These reply fields are read by finishActivity(false) below and
							// returned to the caller.
							coinsReward = json.optInt("reward");
							goodsReward = json.optInt("pid");
							goodsPic = json.optString("pic");
							goodsTitle = json.optString("title");
							image = json.optString("image");
							zimage = json.optString("zimage");
							
							tip = json.optString("tip");
							// With QQ sync on, onClickUserInfo() compresses and then recycles the
							// shared bitmap. Otherwise it is recycled here. Either way,
							// sharePicture is unusable afterwards.
							if (qqSync == 1) {
								onClickUserInfo(json.optString("id"));
							} else {
								if (sharePicture != null) {
									sharePicture.recycle();
								}
							}
							returnType = json.optString("type");
							level = json.optInt("level");
							gifUrl = json.optString("gif");
							// Skips the draft prompt because the draft is already cleared.
							// finish() does not stop the rest of this callback, so the result
							// screen is still started from here.
							finishActivity(false);
							// 跳转到发布成功页
							Intent intent = new Intent(context, VideoResultActivity.class);
							intent.putExtra("title", title);
							intent.putExtra("coins", coins);
							intent.putExtra("level", level);
							intent.putExtra("gif", gifUrl);
							startActivity(intent);

						} else {
							Toast.makeText(context, "提问失败了~" + json.optString("error") + json.optString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(context, "提问失败了~", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				// This runs after every response, including null, failed or unparsable ones, and
				// closes the dialog. Only a published question (above) sets result 1 and closes the
				// screen; after a failure the text stays for another try.
				hideDialog();
			}
		}, url, uploadBeans, params, UUID.randomUUID().toString());

	}

	/**
	 * VoiceRecognition writes the recognised text into contentView; the shared instance is
	 * released in onDestroy.
	 */
	private void voice() {
		VoiceRecognition.getInstance(context).Recognition(contentView);
	}

	/**
	 * Toggles Sina sync. Switching on needs a stored sinaId; without one the user is offered
	 * binding, which needs the network and turns sync on from sinaBind's callback. Switching off
	 * only resets the flag and background.
	 */
	private void sinaSync() {
		if (sinaSync == 0) {
			if (TextUtils.isEmpty(MZApplictation.mZAccount.getSinaId())) {
				new AlertDialog.Builder(QuestioningActivity.this.context).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialoginterface, int i) {
						if (!MZApplictation.netWork) {
							Toast.makeText(QuestioningActivity.this.context, "网络不给力！", Toast.LENGTH_SHORT).show();
							return;
						}
						sinaBind();
					}
				}).setNegativeButton("取消", null).setMessage("您还没有绑定新浪微博，是否去绑定？").show();
			} else {
				sinaSync = 1;
				sinaButton.setBackgroundResource(R.drawable.sina_sync02);
			}
		} else {
			if (sinaSync == 1) {
				sinaSync = 0;
				sinaButton.setBackgroundResource(R.drawable.sina_sync01);
			}
		}
	}


	/**
	 * Toggles QQ weibo sync. Off is immediate. On with no openId offers a fresh login and bind
	 * through doLogin(true); with a token CheckExpries accepts it turns on at once; with an
	 * expired one it offers re-authorising through doLogin(false), which turns sync on only for
	 * the same QQ nickname.
	 */
	private void qqSync() {
		
		if (qqSync == 1) {
			qqSync = 0;
			qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync01);
		} else {
			if (qqSync == 0) {
				if (TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())) {
					new AlertDialog.Builder(QuestioningActivity.this.context).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialoginterface, int i) {
							if (!MZApplictation.netWork) {
								Toast.makeText(QuestioningActivity.this.context, "网络不给力！", Toast.LENGTH_SHORT).show();
								return;
							}
							doLogin(true);
						}
					}).setNegativeButton("取消", null).setMessage("您还没有绑定腾讯微博，是否去绑定？").show();
				} else {
					if (MZQQUtil.getInstance().CheckExpries(MZApplictation.mZAccount.getExpired())) {
						qqSync = 1;
						qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
					} else {
						new AlertDialog.Builder(QuestioningActivity.this.context).setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialoginterface, int i) {
								doLogin(false);
							}
						}).setNegativeButton("取消", null).setMessage("您腾讯微博授权已过期，是否重新授权？").show();
					}
				}
			}
		}
	}

	/**
	 * showDialog and hideDialog wrap Util's progress dialog; publish() and the upload callbacks
	 * close it.
	 */
	private void showDialog() {
		Util.showProgressDialog(context, null, "正在发布，请稍等...");
	}

	private void hideDialog() {
		Util.dismissDialog();
	}

	@Override
	protected void onDestroy() {
		// Releases the shared voice recogniser that voice() obtained.
		VoiceRecognition.release();
		super.onDestroy();
	}

	/*
	 * Listener of the title bar's cancel and submit buttons and of the voice and sync buttons.
	 */
	private class QuestioningOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle_button_activity_questioning:
				finishActivity(true);
				break;

			case R.id.submit_button_activity_questioning:
				// The analytics event is counted before submit() validates, so it counts taps
				// rather than sent posts.
				MobclickAgent.onEvent(context, "ask_submit_count");
				submit();
				break;

			case R.id.voice_button_activity_questioning:
				MobclickAgent.onEvent(context, "ask_voice_count");
				voice();
				break;

			case R.id.sina_button_activity_questioning:
				MobclickAgent.onEvent(context, "ask_synchronize_sina_count");
				sinaSync();
				break;

			case R.id.qq_weibo_button_activity_questioning:
				MobclickAgent.onEvent(context, "ask_synchronize_qq_count");
				qqSync();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same draft prompt as the cancel button.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishActivity(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the emoji fragment on page 0; inserts the emoji into contentView.
	 */
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(contentView, emojicon);
	}

	/**
	 * Deletes from contentView for the fragment's backspace key.
	 */
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(contentView);
	}

	/**
	 * Ends the screen at once and uploads the file through VideoUtil.vcopClient on a new thread,
	 * showing a notification with the video picture, progress and a cancel button. Progress and
	 * outcome reach the main thread as mHandler messages; on success the callback calls publish(),
	 * which sends the returned fileID as vid. An empty path only shows a toast.
	 */
	private void uploadVideo(final String filePath, String fileName, String description) {

		if (TextUtils.isEmpty(filePath)) {
			Toast.makeText(QuestioningActivity.this, "没有找到视频文件", Toast.LENGTH_SHORT).show();
			return;
		}
		// finish() only closes the screen; the thread, mHandler and publish() keep using this
		// object's fields, such as content, type and fileID, afterwards.
		QuestioningActivity.this.finish();
		Toast.makeText(context, "视频正在处理中,请稍后", Toast.LENGTH_LONG).show();
		// The notification is built by hand from a RemoteViews layout; its contentView and cancel
		// intent are attached inside the thread only after upload() has returned.
		notification = new Notification();
		notificationView = new RemoteViews(context.getPackageName(), R.layout.video_notification);
		notification.icon = R.drawable.ic_launcher;
		notificationView.setImageViewBitmap(R.id.video_pic, videoActionView.getVidePic());
		final Map<String, String> metadata = new HashMap<String, String>();
		metadata.put("file_name", fileName);
		metadata.put("description", description);
		new Thread() {
			@Override
			public void run() {

				// 取线程 id 的后三位作为通知 id
				final String id = getId() + "";
				// For example thread id 12345 gives 345 and id 7 gives 7; Math.max keeps the start
				// index at 0 for ids under three digits.
				final int notificationID = Integer.parseInt(id.substring(Math.max(0, id.length() - 3), id.length()));

				// Gives this worker thread a message queue, so code on it that needs a Looper can
				// run; Looper.loop() at the end then serves that queue.
				Looper.prepare();
				fileID = VideoUtil.vcopClient.upload(filePath.replace("file://", ""), metadata, new UploadResultListener() {
					public void onProgress(String fileId, int progress) {
						Log.d("progeress", "上传进度:" + progress);
						Message msg = new Message();
						msg.arg1 = progress;
						msg.arg2 = notificationID;
						msg.what = 100;
						msg.obj = fileId;
						mHandler.sendMessage(msg);
					}

					public void onFinish(String fileId, Bundle value) {
						Log.d("upload", "upload: " + value.getString("code"));
						// Success closes the notification and publishes the post; any other code
						// shows the failure toast through what 102.
						if (ReturnCode.isSuccess(value.getString("code"))) {
							Message msg = new Message();
							msg.what = 101;
							msg.arg2 = notificationID;
							msg.obj = fileId;
							mHandler.sendMessage(msg);
							publish();
						} else {
							Message msg = new Message();
							msg.what = 102;
							msg.obj = fileId;
							msg.arg2 = notificationID;
							mHandler.sendMessage(msg);
							hideDialog();
						}
					}

					public void onError(VCOPException e) {
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 102;
						msg.obj = filePath;
						mHandler.sendMessage(msg);
						hideDialog();
					}
				});

				// The cancel button's broadcast carries the file id and notification id. Using
				// notificationID as request code keeps PendingIntents of concurrent uploads apart,
				// and FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
				Intent intent = new Intent(context, VideoCancleBroadCastReciever.class);
				intent.putExtra("fileID", fileID);
				intent.putExtra("nID", notificationID);

				PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationView.setOnClickPendingIntent(R.id.video_cancle, pendingIntent);

				notification.contentView = notificationView;
				Log.e("---------upload-------", "fileID==" + fileID);
				Log.e("-------upload---------", "notificationID==" + notificationID);
				Looper.loop();
			};
		}.start();

	}

	/**
	 * Grid for page 1: one cell per bitmap in Bimp.bmp plus a trailing add tile. It reads the
	 * static lists directly, so changes in them show once notifyDataSetChanged runs, which
	 * loading() triggers through handler.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * The extra cell is the add tile; for example 3 pictures give 4 cells.
		 */
		public int getCount() {
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private int selectedPosition = -1;

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Reuses recycled cells through the ViewHolder tag. The add tile is hidden at position 8,
		 * which matches the cap of eight pictures kept by the camera result.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(Util.readBitmap(context, R.drawable.post_upload_pic));
				if (position == 8) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created with the adapter in onCreate, so it belongs to the main thread; loading() sends
		 * what 1 to it from the worker thread to refresh the grid on the main thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Works on a new thread so decoding large photos does not hold up the screen. Each decoded
		 * picture is also saved with FileUtils.saveBitmap under its base name, and publish()
		 * uploads those saved copies rather than the originals.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					// One loading at a time, so two of them never decode the same path twice.
					synchronized (Bimp.class) {
					while (true) {
						// Bimp.decodedCount counts how many paths in Bimp.paths have been decoded into
						// Bimp.bmp. The loop decodes from index decodedCount until decodedCount equals paths.size(),
						// then sends a final refresh. If the lists already match, it only
						// refreshes.
						if (Bimp.decodedCount == Bimp.paths.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.paths.get(Bimp.decodedCount);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								// For example path …/myimage/123.jpg is saved under base name 123.
								String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, fileName);
								// Keeps sharePicture pointing at the first picture. It is the one
								// shared to QQ weibo.
								sharePicture = Bimp.bmp.get(0);

								// decodedCount advances only after the bitmap has been added and saved. After
								// an exception or OutOfMemoryError the path is dropped instead, with a
								// bitmap added for it, so the loop goes on with the next one.
								Bimp.decodedCount += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								Bimp.dropCurrent();
							} catch (OutOfMemoryError e) {
								System.gc();
								e.printStackTrace();
								Bimp.dropCurrent();
							}
						}
					}
					}
				}
			}).start();
		}
	}

	// qq转发
	Tencent mTencent;

	/**
	 * openId, qqToken and qq_expires_in are filled by BaseUiListener after a successful QQ login
	 * and sent to the server by updateUserInfo().
	 */
	private String openId;

	private String qqToken;

	/**
	 * Absolute expiry in milliseconds, as a string: login time plus expires_in seconds times 1000.
	 * For example expires_in 7776000 at time T gives T + 7776000000.
	 */
	private String qq_expires_in;

	/**
	 * True for a new bind when no openId is stored, false for re-authorising an expired token,
	 * where the nickname must match the bound account.
	 */
	private boolean doBind;

	private String nickName;

	/**
	 * Opens the QQ login with scope all; after BaseUiListener has stored the credentials,
	 * updateUserInfo() checks the nickname and binds.
	 */
	private void doLogin(boolean isLogin) {

		doBind = isLogin;

		// 登录监听器
		IUiListener listener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				updateUserInfo();
			}
		};
		// 进行登录认证
		mTencent.login(this, "all", listener);
	}

	/**
	 * Asks QQ for the user's nickname with the new session. For a re-authorisation a different
	 * nickname stops here; otherwise the stored token and expiry are updated and sync is turned on
	 * at once. Both cases then send openid, nickname, token and expiry to the bind endpoint, and
	 * status 0 stores them in the account and turns sync on.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IRequestListener requestListener = new IRequestListener() {
				public void onComplete(JSONObject response, Object state) {
					try {
						if (response.has("nickname")) {
							nickName = response.getString("nickname");

							if (!doBind) {
								if (!nickName.equals(MZApplictation.mZAccount.getQqName())) {
									Toast.makeText(QuestioningActivity.this.context, "该用户不是之前绑定的用户！", Toast.LENGTH_SHORT).show();
									return;
								}
								MZApplictation.mZAccount.setQqToken(qqToken);
								MZApplictation.mZAccount.setExpired(qq_expires_in);
								qqSync = 1;
								qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
							}
							Map<String, String> params = new HashMap<String, String>();
							params.put("target", "qq");
							params.put("openid", openId);
							params.put("nickname", nickName);
							params.put("token", qqToken);
							params.put("expires_in", qq_expires_in);

							// 发送数据
							JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

								@Override
								public void jsonDataAsyncTaskFinish(String result, String tag) {
									// A null or empty reply, or a status other than 0 or 1, shows
									// a generic bind failure; status 1 shows the server's error
									// text when it has one.
									if (result != null && !"".equals(result)) {
										try {

											JSONObject json = new JSONObject(result);
											String status = json.getString("status");
											if ("0".equals(status)) {
												MZApplictation.mZAccount.setOpenId(openId);
												MZApplictation.mZAccount.setQqToken(qqToken);
												MZApplictation.mZAccount.setQqName(nickName);
												MZApplictation.mZAccount.setExpired(qq_expires_in);
												MZApplictation.user.setQqnickname(nickName);
												qqSync = 1;
												qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
												Toast.makeText(QuestioningActivity.this.context, "绑定成功！", Toast.LENGTH_SHORT).show();
											} else if ("1".equals(status)) {
												if (!json.getString("error").equals("")) {
													Toast.makeText(QuestioningActivity.this.context, json.getString("error"), Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(QuestioningActivity.this.context, "绑定失败", Toast.LENGTH_SHORT).show();
												}
											} else {
												Toast.makeText(QuestioningActivity.this.context, "绑定失败", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(QuestioningActivity.this.context, "绑定失败", Toast.LENGTH_SHORT).show();
									}
								}
							}, "https://qa.example/mobile/bind", params, UUID.randomUUID().toString());

						} else {
							Toast.makeText(QuestioningActivity.this.context, "授权失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Request failures are ignored here, so no message appears.
				public void onIOException(IOException e, Object state) {
					}
				public void onUnknowException(Exception e, Object state) {
				}
				public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
				}
				public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
					}
				public void onMalformedURLException(MalformedURLException e, Object state) {
					}
				public void onJSONException(JSONException e, Object state) {
					}
				public void onHttpStatusException(HttpStatusException e, Object state) {
					}
				public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {

				}

			};
			mTencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener, null);
		}
	}

	/**
	 * Login listener: when msg equals the expected success text it stores openid, token and the
	 * absolute expiry, then calls doComplete in every case, also when those fields were not set.
	 * Errors and cancels only close the progress dialog, with a toast for errors.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {

			try {
				if (response.getString("msg").equals("sucess")) {
					openId = response.getString("openid");
					qqToken = response.getString("access_token");
					qq_expires_in = Long.toString(System.currentTimeMillis() + (Long.parseLong(response.getString("expires_in")) * 1000));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Util.toastMessage(QuestioningActivity.this, "Questioning_BaseUiListener_onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.dismissDialog();

		}

	}

	/**
	 * Handles the reply to the QQ weibo picture post: ret 0 reports success, ret 6 asks the user
	 * to open a weibo account first, and anything else reports failure. Transport and parse errors
	 * are only logged.
	 */
	private class BaseApiListener implements IRequestListener {

		public BaseApiListener(String url, boolean needReAuth) {
		}

		@Override
		public void onComplete(JSONObject json, Object state) {
			if (json.optInt("ret") == 0) {
				Toast.makeText(QuestioningActivity.this.context, "腾讯微博同步成功~", Toast.LENGTH_SHORT).show();
			} else if (json.optInt("ret") == 6) {
				Toast.makeText(QuestioningActivity.this.context, "\t\t您还没有开通腾讯微博\n开通微博后才能同步提问到腾讯微博~", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(QuestioningActivity.this.context, "腾讯微博同步失败~", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onIOException(IOException e, Object state) {
			Log.e("BaseApiListener_onIOException", e.toString());
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			Log.e("BaseApiListener_onHttpStatusException", e.toString());
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
			Log.e("BaseApiListener_onConnectTimeoutException", e.toString());
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
			Log.e("BaseApiListener_onJSONException", e.toString());
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
			Log.e("BaseApiListener_onMalformedURLException", e.toString());
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
			Log.e("BaseApiListener_onNetworkUnavailableException", e.toString());
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
			Log.e("BaseApiListener_onSocketTimeoutException", e.toString());
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
			Log.e("BaseApiListener_onUnknowException", e.toString());
		}

	}

	/**
	 * Posts the new question to QQ weibo with the stored openid and token. setAccessToken takes
	 * the remaining lifetime in seconds, so the stored absolute expiry minus now is divided by
	 * 1000; for example 600000 ms left gives 600. The text depends on type and includes the post
	 * id and the editor text, and the picture is sharePicture or the default share image.
	 */
	private void onClickUserInfo(String pid) {
		mTencent.setOpenId(MZApplictation.mZAccount.getOpenId());
		mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), Long.toString((Long.parseLong(MZApplictation.mZAccount.getExpired()) - System
				.currentTimeMillis()) / 1000));
		Bundle params = new Bundle();
		params.putString("format", "json");
		
		if (type == 0 || type == 4) {
			params.putString("content", "我刚刚在#美人帮#提了一个美妆护肤的问题。来帮我一块看看吧>>http://qa.example/mobile/sharequestion?id=" + pid + contentView.getText().toString());
		} else if (type == 2 || type == 1) {
			params.putString("content", "我刚刚在《美人帮》发布了一个秀贴，快来看我的美图吧>>http://qa.example/mobile/sharequestion?id=" + pid
					+ contentView.getText().toString());
		} else if (type == 3) {
			params.putString("content", "我刚刚在《美人帮》发了一条扯蛋贴，是朋友就一起来扯蛋吧！>>http://qa.example/mobile/sharequestion?id=" + pid
					+ contentView.getText().toString());
		} else {

			params.putString("content", "我刚刚在《美人帮》发了一条贴子，快来看看吧！>>http://qa.example/mobile/sharequestion?id=" + pid
					+ contentView.getText().toString());
		}
		Bitmap bitmap;
		if (sharePicture != null) {
			bitmap = sharePicture;
		} else {
			bitmap = Util.readBitmap(context, R.drawable.share_pic);
		}
		// 设置分享图片
		// 将Bitmap转换为byte[]
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// JPEG quality 40 keeps the uploaded byte array small.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] buff = baos.toByteArray();
		params.putByteArray("pic", buff);

		mTencent.requestAsync("t/add_pic_t", params, "POST", new BaseApiListener("add_pic_t", false), null);

		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Starts Sina binding and keeps its SsoHandler so onActivityResult can forward the
	 * authorisation result. On success sync is switched on and the name, token and uid are stored
	 * in the shared account.
	 */
	private void sinaBind() {
		mSsoHandler = MZSinaWeiBoUtil.getInstance().sinaBind(QuestioningActivity.this, new OnSinaBindOrLoginCompleteListener() {

			@Override
			public void onComplete(boolean result, Bundle info) {
				if (result) {
					sinaSync = 1;
					sinaButton.setBackgroundResource(R.drawable.sina_sync02);
					MZApplictation.mZAccount.setSinaName(info.getString("name"));
					MZApplictation.mZAccount.setAuth(info.getString("access_token"));
					MZApplictation.mZAccount.setSinaId(info.getString("uid"));

				}
			}
		});
	}

	/**
	 * Collapses the panel; called when the text box is touched and before the keyboard is
	 * reopened.
	 */
	private void hideActionView() {
		if (actionViewPager.getVisibility() == View.VISIBLE) {
			actionViewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * Both keyboard helpers act on contentView's window through imm, which is set in init().
	 */
	private void hideSoftInput() {
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
	}

	private void showSoftInput() {
		imm.showSoftInput(contentView, 0);
	}
}
