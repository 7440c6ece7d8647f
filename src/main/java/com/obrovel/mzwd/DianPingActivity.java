/*
 * Lets the user write a rated review with a main text, an optional highlight text and pictures,
 * and post it as a multipart upload that can also be synced to Sina and QQ weibo. Grid pictures
 * come from the camera, whose path onActivityResult adds to the static Bimp.paths, or from the
 * album screen. GridAdapter.loading then decodes each new path into Bimp.bmp and saves a copy that
 * submit later rebuilds by file name. A separate single-image preview (camera() with showImage)
 * writes questionPost.jpg, and onClickUserInfo prefers that file for the QQ post. The field
 * sharePicture is written from worker threads and the UI thread. When the server answers status
 * "0", submit clears Bimp, may post to QQ, and then calls finishActivity.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.entity.UploadBean;
import cn.hers.android.constant.utils.BitmapUtil;
import cn.hers.android.constant.utils.QqUtil;

import com.obrovel.mzwd.listener.OnSinaBindOrLoginCompleteListener;
import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZSinaWeiBoUtil;
import com.obrovel.mzwd.util.SharePreferenceUtil;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.util.VoiceRecognition;
import com.obrovel.mzwd.view.RoundCornerImageView;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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

public class DianPingActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

	/**
	 * Request code 0 marks a grid capture started by photo(). It is distinct from CAMERA (7) and
	 * PHOTO (8), which fill the single preview, so onActivityResult can tell the flows apart.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	private String TAG = "[DianPingActivity]";

	/**
	 * The sync toggles store their on or off state as booleans under these two keys through
	 * SharePreferenceUtil.
	 */
	private static final String SINA_SYNC_KEY = "sinaSync";
	private static final String QQ_SYNC_KEY = "qqSync";

	private EditText contentView;
	private EditText contentView2;
	private RelativeLayout imageLayout;
	private Context context;
	private ImageButton sinaButton;
	private ImageButton qqWeiboButton;
	private SsoHandler mSsoHandler;
	/**
	 * Either 0 or 1. When it is 1, the sina button shows the sync02 drawable and submit sends
	 * weibosync=1.
	 */
	private int sinaSync;
	/**
	 * Either 0 or 1. When it is 1, a successful submit calls onClickUserInfo to post the review to
	 * QQ weibo before the screen closes.
	 */
	private int qqSync;
	private Tencent mTencent;
	private RoundCornerImageView imageView;
	/**
	 * Absolute expiry in milliseconds as a decimal string, built in BaseUiListener.onComplete. For
	 * example, a current time of 1,000,000 ms and expires_in 7200 s give 1,000,000 + 7,200,000 =
	 * "8200000".
	 */
	private String qq_expires_in;
	private String openId;
	private String qqToken;
	private String nickName;
	/**
	 * Set by the showImage worker and its UI step, by the loading worker and by submit.
	 * onClickUserInfo only tests it for null to decide whether a picture goes with the QQ post.
	 */
	private Bitmap sharePicture;
	/**
	 * Only its sign matters to qqSync(). init and onClickUserInfo store seconds, and
	 * updateUserInfo stores milliseconds.
	 */
	private long qqTimeLeft;
	/**
	 * True when login was started because no QQ account was bound. False for reauthorization,
	 * where updateUserInfo requires the nickname to match the stored one.
	 */
	private boolean doBind;
	private static final int CAMERA = 7;
	private static final int PHOTO = 8;
	private File file;
	/**
	 * Output file for the CAMERA flow. showImage reads it and re-encodes it into postPath, the
	 * file onClickUserInfo prefers when it exists.
	 */
	private String filepath = Constant.POST_CACHE_DIR + "questionCamera.jpg"; // 照相图片路径
	private String postPath = Constant.POST_CACHE_DIR + "questionPost.jpg"; // 上传图片路径

	/**
	 * pid, tid and title come from intent extras. tid must stay numeric because submit parses it
	 * with Integer.parseInt, and "highlight" is sent only when tid is above 0.
	 */
	private String pid = "0";
	private String tid = "0";
	private String title = "";
	private TextView trialProcessTV;
	private TextView shiningPointTV;
	private InputMethodManager imm;
	private Intent intent;
	private ImageButton emojinconsButton;
	/**
	 * Stays 0 unless submit succeeds, which sets it to 1. finishActivity hands it to setResult.
	 */
	private int result;
	private int reward;
	private int goodsReward;
	private String goodsPic;
	private String goodsTitle;
	private boolean isNotClick = true;

	/**
	 * Holds five labels in star order. The label for n whole stars is at index n - 1.
	 */
	private List<TextView> ratingLabels = new ArrayList<TextView>(5);
	/**
	 * Twice the whole stars, from 0 to 10. submit requires at least 2, which means at least one
	 * whole star.
	 */
	private int score = 0;
	private RatingBar room_ratingbar = null;
	private TextView room_ratingbar_0;
	private TextView room_ratingbar_1;
	private TextView room_ratingbar_2;
	private TextView room_ratingbar_3;
	private TextView room_ratingbar_4;
	LinearLayout mEmojinconsLayout;
	/**
	 * Default camera output path. photo() replaces it before every capture, and onActivityResult
	 * adds it to Bimp.paths.
	 */
	private String path = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/myimage/"
			+ String.valueOf(System.currentTimeMillis()) + ".jpg";

	public String getString(String inString) {
		if (inString == null) {
			return "";
		}

		for (int i = inString.length() - 1; i > 0; i++) {
			char c = inString.charAt(i);
		}
		return null;
	}

	@Override
	protected void onRestart() {
		// Pictures may have been added while another screen was on top. update() decodes only the
		// entries past Bimp.decodedCount.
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

	private GridView noScrollgridview;
	/**
	 * Either 1 or 2, recording which EditText was touched last. voice() dictates into that field.
	 */
	private int contentFlag = 1;
	/**
	 * Static, so loading's handler and onRestart always reach the adapter created by the most
	 * recent onCreate.
	 */
	private static GridAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The capture path is restored before anything else, so a photo taken while the screen was
		// recreated is still added to Bimp.paths in onActivityResult.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		setContentView(R.layout.dianping);

		intent = getIntent();
		if (intent.getStringExtra("pid") != null) {
			pid = intent.getStringExtra("pid");
		}
		// pid is replaced by any non-null extra, but tid only by a non-empty one. An empty tid
		// therefore stays "0" instead of making Integer.parseInt in submit throw.
		if (!TextUtils.isEmpty(intent.getStringExtra("tid"))) {
			tid = intent.getStringExtra("tid");
		}
		if (intent.getStringExtra("title") != null) {
			title = intent.getStringExtra("title");
		}
		Log.e("pid--" + pid, "tid--" + tid + "---title" + title);

		// Must run before the grid listener below is used, because that listener reads imm and
		// contentView, which init assigns.
		init();

		// 创建
		mTencent = Tencent.createInstance(QqUtil.QQ_APP_KEY, this);// 注意key
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// Decodes any paths left in the static Bimp.paths by an earlier screen, so the grid starts
		// with them.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
				// getCount is bmp.size() + 1, so the last position is the add tile. It opens the
				// source popup, and any other tile opens PhotoActivity with its index.
				if (position == Bimp.bmp.size()) {
					makeWinds(DianPingActivity.this, noScrollgridview);
				} else {
					Intent intent = new Intent(DianPingActivity.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}

			}

		});

	}

	/**
	 * 拍照
	 */
	public void photo() {
		// The new file path is stored in the field before the camera starts, because
		// onActivityResult adds that field to Bimp.paths. mkdir creates only the last directory
		// level. An exception is printed and no camera opens.
		try {
			File vFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/");
			if (!vFile.exists()) {
				vFile.mkdir();
			}
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";
			File pictureFile = new File(path);
			path = pictureFile.getPath();
			Uri imageUri = Uri.fromFile(pictureFile);
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a full-screen popup from the bottom with camera, album and cancel buttons. The
	 * BitmapDrawable background together with setOutsideTouchable lets a tap outside the content
	 * dismiss it.
	 */
	private void makeWinds(Context mContext, View parent) {
		View view = View.inflate(mContext, R.layout.item_popupwindows, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		// 加载进入动画
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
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
		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "ask_camera_count");
				// photo() starts the camera before the popup is dismissed, so the popup is gone
				// when the camera result returns.
				photo();
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(v);
				}
			}

		});
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album screen is started without a result code. Anything it changes reaches
				// this grid through onRestart, which calls adapter.update.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					System.gc();
					Intent intent = new Intent(DianPingActivity.this, TestPicActivity.class);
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
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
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
	 * Initializer.
	 */
	private void init() {
		// context is assigned here first because the listeners, toasts and dialogs below all use
		// it.
		context = this;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The runnable runs only after init has returned, by which time contentView has been
		// assigned further down. Showing the keyboard at once would pass a null view.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				imm.showSoftInput(contentView, 0);
			}
		}, 300);
		DianPingOnClickListener onClickListener = new DianPingOnClickListener();

		trialProcessTV = (TextView) findViewById(R.id.textView01);
		contentView = (EditText) findViewById(R.id.content_activity_dianping);
		shiningPointTV = (TextView) findViewById(R.id.textView02);
		contentView2 = (EditText) findViewById(R.id.content2_activity_dianping);
		trialProcessTV.setVisibility(View.VISIBLE);
		shiningPointTV.setVisibility(View.VISIBLE);
		contentView2.setVisibility(View.VISIBLE);

		// Both touch listeners return false so the EditText still gets the touch for focus and
		// cursor. They only record which field voice() should fill.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentFlag = 1;
				return false;
			}

		});
		contentView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				contentFlag = 2;
				return false;
			}
		});

		imageLayout = (RelativeLayout) findViewById(R.id.image_layout_activity_questioning);
		imageView = (RoundCornerImageView) findViewById(R.id.image_activity_questioning);
		ImageButton cancleButton = (ImageButton) findViewById(R.id.cancle_button_activity_questioning);
		ImageButton submitButton = (ImageButton) findViewById(R.id.submit_button_activity_questioning);
		ImageButton cameraButton = (ImageButton) findViewById(R.id.camera_button_activity_questioning);
		ImageButton voiceButton = (ImageButton) findViewById(R.id.voice_button_activity_questioning);
		sinaButton = (ImageButton) findViewById(R.id.sina_button_activity_questioning);

		final ImageView yuyintishi = (ImageView) findViewById(R.id.yuyintishi);
		// The voice hint image shows until it is tapped once. Its flag is then committed as false
		// in the "yuyintishi" preferences.
		final SharedPreferences sharedPreferences = getSharedPreferences("yuyintishi", Context.MODE_PRIVATE);
		isNotClick = sharedPreferences.getBoolean("isNotClick", true);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		if (isNotClick) {
			yuyintishi.setVisibility(View.VISIBLE);
		} else {
			yuyintishi.setVisibility(View.GONE);
		}

		yuyintishi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yuyintishi.setVisibility(View.GONE);
				editor.putBoolean("isNotClick", false);
				editor.commit();
			}
		});

		// The Sina toggle starts on whenever the account has a Sina id. The QQ toggle needs an
		// open id and an expiry still in the future.
		if (!TextUtils.isEmpty(MZApplictation.mZAccount.getSinaId())) {
			sinaButton.setBackgroundResource(R.drawable.sina_sync02);
			sinaSync = 1;
		}
		qqWeiboButton = (ImageButton) findViewById(R.id.qq_weibo_button_activity_questioning);
		if (!TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())) {
			// The expiry is stored as an absolute time in milliseconds, so qqTimeLeft here is the
			// number of seconds left. A missing or non-numeric value makes parseLong throw.
			qqTimeLeft = (Long.parseLong(MZApplictation.mZAccount.getExpired()) - System.currentTimeMillis()) / 1000;
			if (qqTimeLeft > 0) {
				qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
				qqSync = 1;
			}
		}

		// 评分
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		// The activity is its own listener, and onRatingChanged updates score and the label
		// colours.
		room_ratingbar.setOnRatingBarChangeListener(this);
		room_ratingbar_0 = (TextView) findViewById(R.id.room_ratingbar_0);
		room_ratingbar_1 = (TextView) findViewById(R.id.room_ratingbar_1);
		room_ratingbar_2 = (TextView) findViewById(R.id.room_ratingbar_2);
		room_ratingbar_3 = (TextView) findViewById(R.id.room_ratingbar_3);
		room_ratingbar_4 = (TextView) findViewById(R.id.room_ratingbar_4);
		ratingLabels.add(room_ratingbar_0);
		ratingLabels.add(room_ratingbar_1);
		ratingLabels.add(room_ratingbar_2);
		ratingLabels.add(room_ratingbar_3);
		ratingLabels.add(room_ratingbar_4);

		emojinconsButton = (ImageButton) findViewById(R.id.emojincons_button_activity_dianping);

		imageLayout.setOnClickListener(onClickListener);
		cancleButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
		cameraButton.setOnClickListener(onClickListener);
		voiceButton.setOnClickListener(onClickListener);
		sinaButton.setOnClickListener(onClickListener);
		qqWeiboButton.setOnClickListener(onClickListener);
		emojinconsButton.setOnClickListener(onClickListener);

	}

	private void finishActivity() {
		// The result code is 1 only after a successful submit. The reward values come from the
		// server response and stay 0 otherwise, and goods extras are added only when goodsReward
		// is above 0.
		setResult(result);
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);

		Intent intent = new Intent();
		intent.putExtra("reward", reward);
		intent.putExtra("goodsReward", goodsReward);
		if (goodsReward > 0) {
			intent.putExtra("goodsPic", goodsPic);
			intent.putExtra("goodsTitle", goodsTitle);
		}
		setResult(result, intent);

		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.bottom_out);
	}

	/**
	 * Submit.
	 */
	private void submit() {
		// Checks the global network flag before anything else, so an offline tap shows a toast and
		// sends nothing.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
		} else {
			// Submit Text
			String content = contentView.getText().toString().trim();

			// The limits count bytes in the platform charset, which is UTF-8 on Android. "hello"
			// is 5 bytes and fails, while four CJK characters are 12 bytes and pass.
			if (content.getBytes().length < 10 || content.getBytes().length > 1000) {
				Toast.makeText(getApplicationContext(), "内容必须大于15个字~", Toast.LENGTH_SHORT).show();
				return;
			}
			String content2 = contentView2.getText().toString().trim();
			// Submit Text
			if (content.getBytes().length < 10 || content.getBytes().length > 1000) {
				Toast.makeText(getApplicationContext(), "内容必须大于15个字~", Toast.LENGTH_SHORT).show();
				return;
			}

			// A score below 2 means no whole star was chosen, because half stars are dropped when
			// score is computed.
			if (score < 2) {
				Toast.makeText(context, "你还没有点亮星星！", Toast.LENGTH_SHORT).show();
				return;
			}

			// The progress dialog stays up until the upload callback calls hideDialog, whatever
			// the response.
			showDialog();

			// Submit
			String url = "https://wenda.makeup.example/mobile/comment";
			List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
			Map<String, String> params = new HashMap<String, String>();

			params.put("pid", "" + pid);
			params.put("tid", "" + tid);
			params.put("score", "" + score);
			params.put("content", content + "     ");
			params.put("weibosync", sinaSync + "");

			// Integer.parseInt throws NumberFormatException on a non-numeric tid, so tid must hold
			// digits.
			if (Integer.parseInt(tid) > 0 && content2 != null) {
				params.put("highlight", content2);
			}
			int i = 0;
			List<String> list = new ArrayList<String>();
			// Rebuilds the name of each copy that loading saved. The base name is the text between
			// the last '/' and the last '.', with ".JPEG" added under SDPATH, so
			// ".../myimage/abc.jpg" becomes SDPATH + "abc.JPEG". A path without '.' makes
			// substring throw.
			for (i = 0; i < Bimp.paths.size(); i++) {
				Log.e("" + i + "--", Bimp.paths.get(i) + "");
				String fileName = Bimp.paths.get(i).substring(Bimp.paths.get(i).lastIndexOf("/") + 1,
						Bimp.paths.get(i).lastIndexOf("."));
				list.add(FileUtils.SDPATH + fileName + ".JPEG");
			}
			// The first file goes in form field "pic" as "pic.jpg", and later ones in "pic1",
			// "pic2" and so on. Three pictures give pic, pic1 and pic2.
			for (i = 0; i < list.size(); i++) {
				if (i == 0) {
					UploadBean uploadBean = new UploadBean(list.get(i), "pic", "pic.jpg", "image/jpeg");
					uploadBeans.add(uploadBean);
				} else {
					UploadBean uploadBean = new UploadBean(list.get(i), "pic" + i, "pic" + i + ".jpg", "image/jpeg");
					uploadBeans.add(uploadBean);
				}

			}
			// The first grid bitmap is kept in sharePicture so that the QQ sync step attaches a
			// picture.
			if (Bimp.bmp.size() > 0) {
				sharePicture = Bimp.bmp.get(0);
			}
			Log.e(TAG + "uploadBeans.size()", "----" + uploadBeans.size());
			Log.e("hahah--", "params--" + params);
			// Each upload gets a random UUID as its callback key.
			JsonDataAsyncTask.getInstance().upload(new JsonDataAsyncTaskCallback() {
				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					Log.e(TAG + "点评", "content=" + content);
					// A null response shows no message. The dialog is still hidden at the end.
					if (content != null) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							// On status "0", the shared Bimp lists, the counter and the cache
							// directory are all reset. The next screen then starts with no
							// pictures, and loading() stays aligned with Bimp.paths.
							if ("0".equals(jsonObject.optString("status"))) {
								Bimp.bmp.clear();
								Bimp.paths.clear();
								Bimp.decodedCount = 0;
								FileUtils.deleteDir();
								Toast.makeText(context, "点评成功,坐等回答吧~", Toast.LENGTH_SHORT).show();
								result = 1;
								// weiboerror is checked only when Sina sync was on. With sync off,
								// no Sina message appears.
								if (sinaSync == 1 && 1 == jsonObject.optInt("weiboerror")) {
									Toast.makeText(context, "新浪微博同步失败~", Toast.LENGTH_SHORT).show();
								} else if (sinaSync == 1) {
									Toast.makeText(context, "新浪微博同步成功~", Toast.LENGTH_SHORT).show();
								}
								reward = jsonObject.optInt("reward");
								// goodsReward takes the integer in the response's "pid" field.
								// finishActivity adds goods extras only when it is above 0.
								goodsReward = jsonObject.optInt("pid");
								goodsPic = jsonObject.optString("pic");
								goodsTitle = jsonObject.optString("title");

								// sharePicture is left alive on the QQ path because onClickUserInfo
								// tests it to decide whether to attach a picture. It is recycled
								// here only when no QQ sync follows.
								if (qqSync == 1) {
									onClickUserInfo(jsonObject.optString("id"));
								} else {
									if (sharePicture != null) {
										sharePicture.recycle();
									}
								}
								finishActivity();
							} else {
								// optString returns an empty string for a missing key, so the
								// toast shows whichever of error and message the server sent.
								Toast.makeText(context,
										"点评失败了~" + jsonObject.optString("error") + jsonObject.optString("message"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(context, "点评失败了~", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
					hideDialog();
				}
			}, url, uploadBeans, params, UUID.randomUUID().toString());
		}
	}

	/**
	 * Camera.
	 */
	private void camera() {
		// Lets the user pick between a camera capture into filepath (CAMERA) and a system image
		// picker (PHOTO). Both results go to showImage.
		new AlertDialog.Builder(context).setPositiveButton("拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deleting the old capture first means showImage finds the file only if the camera
				// wrote a new one.
				File file = new File(filepath);
				if (file.exists()) {
					file.delete();
				}

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
				startActivityForResult(intent, CAMERA);
				overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
			}
		}).setNegativeButton("从相册选择", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO);
				overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
			}
		}).setMessage("选择图片来源").show();
	}

	/**
	 * Voice.
	 */
	private void voice() {
		// Dictates into the field touched last. contentFlag starts at 1, so the main field is used
		// until the second one is touched.
		if (contentFlag == 1) {
			VoiceRecognition.getInstance(context).Recognition(contentView);
		} else if (contentFlag == 2) {
			VoiceRecognition.getInstance(context).Recognition(contentView2);
		}

	}

	/**
	 * SinaSync.
	 */
	private void sinaSync() {
		// When off and no Sina id is stored, this offers to bind, and sinaBind's callback turns
		// sync on only on success. When off with an id, sync turns on at once, and when on, it
		// turns off.
		if (sinaSync == 0) {
			if (TextUtils.isEmpty(MZApplictation.mZAccount.getSinaId())) {
				new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!MZApplictation.netWork) {
							Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
						} else
							sinaBind();

					}
				}).setNegativeButton("取消", null).setMessage("您还没有绑定新浪微博，是否去绑定？").show();
			} else {
				sinaSync = 1;
				sinaButton.setBackgroundResource(R.drawable.sina_sync02);
				SharePreferenceUtil.setPrefBoolean(context, SINA_SYNC_KEY, true);
			}
		} else if (sinaSync == 1) {
			sinaSync = 0;
			sinaButton.setBackgroundResource(R.drawable.sina_sync01);
			SharePreferenceUtil.setPrefBoolean(context, SINA_SYNC_KEY, false);
		}
	}

	private void sinaBind() {
		// The handler is kept because onActivityResult forwards every result to authorizeCallBack.
		// On success, the bundle's name, access_token and uid are stored in the shared account.
		mSsoHandler = MZSinaWeiBoUtil.getInstance().sinaBind(DianPingActivity.this,
				new OnSinaBindOrLoginCompleteListener() {
					@Override
					public void onComplete(boolean isSuccess, Bundle values) {
						if (isSuccess) {
							sinaSync = 1;
							sinaButton.setBackgroundResource(R.drawable.sina_sync02);
							SharePreferenceUtil.setPrefBoolean(context, SINA_SYNC_KEY, true);
							MZApplictation.mZAccount.setSinaName(values.getString("name"));
							MZApplictation.mZAccount.setAuth(values.getString("access_token"));
							MZApplictation.mZAccount.setSinaId(values.getString("uid"));
						}
					}

				});

	}

	/**
	 * QQSync.
	 */
	private void qqSync() {
		// There are three cases. On turns off. Off with no open id offers to bind through
		// doLogin(true). Off with an open id turns on if qqTimeLeft is positive, or else offers
		// reauthorization through doLogin(false). qqTimeLeft is not recomputed here.
		if (qqSync == 1) {
			qqSync = 0;
			qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync01);
			SharePreferenceUtil.setPrefBoolean(context, QQ_SYNC_KEY, false);
		} else if (qqSync == 0) {
			if (TextUtils.isEmpty(MZApplictation.mZAccount.getOpenId())) {
				new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!MZApplictation.netWork) {
							Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
						} else
							doLogin(true);
					}
				}).setNegativeButton("取消", null).setMessage("您还没有绑定腾讯微博，是否去绑定？").show();

			} else {
				if (qqTimeLeft > 0) {
					qqSync = 1;
					qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
					SharePreferenceUtil.setPrefBoolean(context, QQ_SYNC_KEY, true);
				} else {
					new AlertDialog.Builder(context).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							doLogin(false);
						}
					}).setNegativeButton("取消", null).setMessage("您腾讯微博授权已过期，是否重新授权？").show();
				}

			}

		}
	}

	/**
	 * On Activity Result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TAKE_PICTURE comes from the grid popup and adds to the multi-picture list. CAMERA and
		// PHOTO fill the single preview instead.
		switch (requestCode) {
		case TAKE_PICTURE:
			// A cancelled capture, or a ninth picture, adds nothing. The new path is decoded
			// later, when onRestart calls adapter.update.
			if (Bimp.paths.size() < 8 && resultCode == RESULT_OK) {
				Bimp.paths.add(path);
			}
			break;
		case CAMERA:
			if (resultCode == RESULT_OK) {
				showImage(filepath);
			}
			break;
		case PHOTO:
			// The image path is read from the MediaStore DATA column of the returned URI. An empty
			// value shows a toast instead of a preview.
			if (resultCode == RESULT_OK && data != null) {
				if (data != null) {
					Uri originalUri = data.getData();
					if (originalUri != null) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(originalUri, proj, null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();

						String url = cursor.getString(column_index);
						if (!TextUtils.isEmpty(url)) {
							showImage(url);
						} else
							Toast.makeText(context.getApplicationContext(), "未找到该图片~", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}

		// Every result, whatever its request code, also goes to the Sina SSO handler once one
		// exists. Its exceptions are only logged.
		try {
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
	 * Show Image.
	 */
	private void showImage(final String uri) {
		// Decodes the image on a worker thread, limited to 480 px wide, and writes it as a
		// quality-100 JPEG to questionPost.jpg. It then crops the top-left square of the shorter
		// side and scales it to a 120x120 thumbnail on the UI thread. A 480x640 image becomes
		// 480x480, then 120x120. After this, sharePicture holds the thumbnail, not the full image.
		imageLayout.setVisibility(View.VISIBLE);
		// file is a field read by the worker thread below. Its existence is checked on the UI
		// thread before the thread starts.
		file = new File(uri);
		if (file.exists()) {

			new Thread() {
				public void run() {
					// Creates the parent directories and the file so FileOutputStream can open it.
					// If that fails, the open throws FileNotFoundException, and the worker ends
					// without a preview.
					File filepost = new File(Constant.POST_CACHE_DIR + "questionPost.jpg");
					if (!filepost.exists()) {
						try {
							if (!filepost.getParentFile().exists()) {
								filepost.getParentFile().mkdirs();
							}
							filepost.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					OutputStream os;
					try {
						os = new FileOutputStream(filepost);
						sharePicture = BitmapUtil.getLocalBitmapLimitWidth(file, 480);
						if (sharePicture != null) {
							sharePicture.compress(Bitmap.CompressFormat.JPEG, 100, os);
						}
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The stream is closed before the UI step is posted, so postPath is
						// complete when the preview appears.
						runOnUiThread(new Runnable() {
							public void run() {
								// A file that is no picture leaves sharePicture null and the
								// preview empty.
								if (sharePicture == null) {
									return;
								}
								int w = sharePicture.getWidth();
								int h = sharePicture.getHeight();
								// A landscape case runs the same way: a 480x360 image is cropped
								// to its top-left 360x360 square and then scaled to 120x120.
								if (h > w) {
									sharePicture = Bitmap.createBitmap(sharePicture, 0, 0, w, w);
									sharePicture = Bitmap.createScaledBitmap(sharePicture, 120, 120, true);
								} else {
									sharePicture = Bitmap.createBitmap(sharePicture, 0, 0, h, h);
									sharePicture = Bitmap.createScaledBitmap(sharePicture, 120, 120, true);
								}
								imageView.setImageBitmap(sharePicture);
								System.gc();
							}

						});
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				};
			}.start();
		} else {
			Toast.makeText(context, "没有找到该图片，请检查SD卡是否被移除", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Util keeps the dialog. hideDialog and the BaseUiListener error and cancel paths dismiss it
	 * through Util.dismissDialog.
	 */
	private void showDialog() {
		Util.showProgressDialog(context, null, "正在发布，请稍等...");
	}

	private void hideDialog() {
		Util.dismissDialog();
	}

	/**
	 * Release.
	 */
	@Override
	protected void onDestroy() {
		// Bimp is not cleared here, so grid pictures carry over to the next screen until a submit
		// succeeds.
		VoiceRecognition.release();
		super.onDestroy();
	}

	/*
	 * Listener.
	 */
	private class DianPingOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.image_layout_activity_questioning:
				// Tapping the preview hides it and deletes questionPost.jpg. onClickUserInfo then
				// falls back to sharePicture if that is still set.
				if (imageLayout.getVisibility() == View.VISIBLE) {
					imageLayout.setVisibility(View.GONE);
					File filepost = new File(Constant.POST_CACHE_DIR + "questionPost.jpg");
					if (filepost.exists()) {
						filepost.delete();
					}
				}
				break;

			case R.id.cancle_button_activity_questioning:
				// Cancel goes through finishActivity so the result code and extras are set in the
				// same way as after a submit.
				finishActivity();
				break;

			case R.id.submit_button_activity_questioning:
				MobclickAgent.onEvent(context, "ask_submit_count");
				submit();
				break;

			case R.id.camera_button_activity_questioning:
				MobclickAgent.onEvent(context, "ask_camera_count");
				camera();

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
		// Back also calls finishActivity, so the result is set before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void doLogin(boolean bind) {
		// The flag is read later by updateUserInfo. The order is login, then
		// BaseUiListener.onComplete fills openId, qqToken and qq_expires_in, then doComplete calls
		// updateUserInfo.
		doBind = bind;
		IUiListener listener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {
				updateUserInfo();
			}
		};
		mTencent.login(this, "all", listener);
	}

	private void updateUserInfo() {
		// Runs only with a valid session. It fetches the QQ nickname, requires it to match the
		// stored name when reauthorizing, and then sends openid, nickname, token and expiry to the
		// server's bind endpoint.
		if (mTencent != null && mTencent.isSessionValid()) {
			IRequestListener requestListener = new IRequestListener() {
				@Override
				public void onComplete(JSONObject response, Object state) {
					try {
						if (response.has("nickname")) {
							nickName = response.getString("nickname");

							if (!doBind) {
								// When reauthorizing, the new token is saved and sync turns on
								// before the server's bind answer arrives. A different nickname
								// stops the flow with a toast.
								if (nickName.equals(MZApplictation.mZAccount.getQqName())) {
									MZApplictation.mZAccount.setQqToken(qqToken);
									MZApplictation.mZAccount.setExpired(qq_expires_in);
									qqSync = 1;
									qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
									SharePreferenceUtil.setPrefBoolean(context, QQ_SYNC_KEY, true);
								} else {
									Toast.makeText(context, "该用户不是之前绑定的用户！", Toast.LENGTH_SHORT).show();
									return;
								}
							}
							// Here qqTimeLeft is a difference in milliseconds, unlike the seconds
							// value set in init. qqSync only tests whether qqTimeLeft is greater
							// than 0.
							qqTimeLeft = Long.parseLong(qq_expires_in) - System.currentTimeMillis();

							Map<String, String> params = new HashMap<String, String>();
							params.put("target", "qq");
							params.put("openid", openId);
							params.put("nickname", nickName);
							params.put("token", qqToken);
							params.put("expires_in", qq_expires_in);
							JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
								@Override
								public void jsonDataAsyncTaskFinish(String content, String key) {
									if (content == null || "".equals(content)) {
										Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
									} else {
										try {
											JSONObject json = new JSONObject(content);
											String status = json.getString("status");
											// Status "0" stores all QQ credentials in the shared
											// account and turns sync on. Status "1" shows the
											// server's error text, or a generic failure when it is
											// empty.
											if ("0".equals(status)) {
												MZApplictation.mZAccount.setOpenId(openId);
												MZApplictation.mZAccount.setQqToken(qqToken);
												MZApplictation.mZAccount.setQqName(nickName);
												MZApplictation.mZAccount.setExpired(qq_expires_in);
												MZApplictation.user.setQqnickname(nickName);
												qqSync = 1;
												qqWeiboButton.setBackgroundResource(R.drawable.qqweibo_sync02);
												SharePreferenceUtil.setPrefBoolean(context, QQ_SYNC_KEY, true);
												Toast.makeText(context, "绑定成功！", Toast.LENGTH_SHORT).show();
											} else if ("1".equals(status)) {
												// getString throws JSONException when "error" is
												// missing. The catch below only prints it, and no
												// toast is shown.
												if (!json.getString("error").equals("")) {
													Toast.makeText(context, json.getString("error"),
															Toast.LENGTH_SHORT).show();
												} else
													Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
											} else {
												Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							}, "https://wenda.makeup.example/mobile/bind", params, UUID.randomUUID().toString());

						} else {
							Toast.makeText(context, "授权失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onIOException(IOException e, Object state) {
				}

				@Override
				public void onMalformedURLException(MalformedURLException e, Object state) {
				}

				@Override
				public void onJSONException(JSONException e, Object state) {
				}

				@Override
				public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
				}

				@Override
				public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
				}

				@Override
				public void onUnknowException(Exception e, Object state) {
				}

				@Override
				public void onHttpStatusException(HttpStatusException e, Object state) {
				}

				@Override
				public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
				}
			};
			mTencent.requestAsync("user/get_simple_userinfo", null, "GET", requestListener, null);
		}
	}

	/**
	 * Records the credentials only when msg equals "sucess" exactly. doComplete runs in every
	 * case, so updateUserInfo may use the openId and token from an earlier login.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			try {
				if (response.getString("msg").equals("sucess")) {
					openId = response.getString("openid");
					qqToken = response.getString("access_token");
					// expires_in is in seconds and is converted to milliseconds before being added
					// to the current time. For example, 7,776,000 s is 7,776,000,000 ms ahead.
					qq_expires_in = Long
							.toString(System.currentTimeMillis() + Long.parseLong(response.getString("expires_in"))
									* 1000);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			doComplete(response);
		}

		/**
		 * Empty hook, overridden in doLogin to continue with updateUserInfo.
		 */
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			// Shows the SDK error detail and closes any shared progress dialog. onCancel only
			// closes the dialog.
			Util.toastMessage(DianPingActivity.this, "Questioning_BaseUiListener_onError: " + e.errorDetail);
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Util.dismissDialog();
		}
	}

	/**
	 * Recomputes the seconds left because setAccessToken takes the expiry as a seconds string.
	 * sharePicture only decides whether a picture is attached. The bytes come from the postPath
	 * file written by showImage, or else from sharePicture, the first grid picture, recompressed at
	 * quality 40. The decoded bitmap can be recycled right after the request is queued, because
	 * toByteArray already holds its own copy of the data.
	 */
	private void onClickUserInfo(String id) {
		// Takes the expiry the account stores in milliseconds and turns it into whole seconds
		// left, the unit setAccessToken is given here.
		qqTimeLeft = (Long.parseLong(MZApplictation.mZAccount.getExpired()) - System.currentTimeMillis()) / 1000;
		mTencent.setOpenId(MZApplictation.mZAccount.getOpenId());
		mTencent.setAccessToken(MZApplictation.mZAccount.getQqToken(), Long.toString(qqTimeLeft));
		Bundle bundle = new Bundle();
		bundle.putString("format", "json");
		bundle.putString("content", "我用#美人帮#应用免费获得的试用 " + this.title + " "
				+ "http://beauty.makeup.example/app.php" + " ，" + contentView.getText().toString());

		Bitmap bitmap = null;
		if (sharePicture != null) {
			// Prefers the preview file written by showImage. Otherwise it uses sharePicture
			// itself, which is then recycled below.
			bitmap = new File(postPath).exists() ? BitmapUtil.getLocalBitmap(new File(postPath)) : sharePicture;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 压缩位图
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
			byte[] buff = baos.toByteArray();
			bundle.putByteArray("pic", buff);
		}

		// BaseApiListener keeps neither constructor argument. Only the response's ret code chooses
		// the toast.
		mTencent.requestAsync("t/add_pic_t", bundle, "POST", new BaseApiListener("add_pic_t", false), null);
		 if (bitmap != null && !bitmap.isRecycled()) {
			 bitmap.recycle();
		 }
	}

	/**
	 * ret 0 counts as success, and ret 6 gets a separate toast asking the user to open a QQ weibo
	 * account. Any other value is a failure. Exceptions are only logged, with no toast.
	 */
	private class BaseApiListener implements IRequestListener {

		public BaseApiListener(String scope, boolean needReAuth) {
		}

		@Override
		public void onComplete(JSONObject json, Object state) {
			if (json.optInt("ret") == 0) {
				Toast.makeText(context, "腾讯微博同步成功~", Toast.LENGTH_SHORT).show();
			} else if (json.optInt("ret") == 6) {
				Toast.makeText(context, "\t\t您还没有开通腾讯微博\n开通微博后才能同步提问到腾讯微博~", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "腾讯微博同步失败~", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onIOException(IOException e, final Object state) {
			Log.e("BaseApiListener_onIOException", e.toString());
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, final Object state) {
			Log.e("BaseApiListener_onMalformedURLException", e.toString());
		}

		@Override
		public void onJSONException(JSONException e, final Object state) {
			Log.e("BaseApiListener_onJSONException", e.toString());
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e, Object state) {
			Log.e("BaseApiListener_onConnectTimeoutException", e.toString());
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
			Log.e("BaseApiListener_onSocketTimeoutException", e.toString());
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
			Log.e("BaseApiListener_onUnknowException", e.toString());
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
			Log.e("BaseApiListener_onHttpStatusException", e.toString());
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e, Object state) {
			Log.e("BaseApiListener_onNetworkUnavailableException", e.toString());
		}

	}

	// 评分修改文本显示颜色
	private void changeTextColor(int position) {
		// position runs from 1 to 5. That label turns red and every other label turns grey, so
		// exactly one label is highlighted.
		TextView tv = ratingLabels.get(position - 1);
		for (int i = 0; i < ratingLabels.size(); i++) {
			if (tv == ratingLabels.get(i))
				tv.setTextColor(Color.RED);
			else {
				ratingLabels.get(i).setTextColor(Color.GRAY);
			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		int numStars = ratingBar.getNumStars();
		float ratingBarStepSize = ratingBar.getStepSize();
		// The cast applies to rating before the multiplication, so 3.5 stars gives 3 * 2 = 6 and
		// 0.5 stars gives 0.
		score = (int) rating * 2;
		Log.e(" 平分结果score-- ", "" + score);
		// Half a star has no label: (int) 0.5 is 0, and changeTextColor would read index -1.
		if (rating >= 1 && rating <= 5) {
			changeTextColor((int) rating);
		}
		// Prevent infinite loop
		if (room_ratingbar.getNumStars() != numStars) {
			room_ratingbar.setNumStars(numStars);

		}
		if (room_ratingbar.getRating() != rating) {
			Log.e("sxp", "rating " + rating);
			room_ratingbar.setRating(rating);

		}
		if (room_ratingbar.getStepSize() != ratingBarStepSize) {
			Log.e("sxp", "ratingBarStepSize " + ratingBarStepSize);
			room_ratingbar.setStepSize(ratingBarStepSize);

		}

	}
	
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; // 视图容器
		private int selectedPosition = -1; // 选中的位置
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

		public int getCount() {
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int position) {

			return null;
		}

		public long getItemId(int position) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * ListView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled views keep their ViewHolder in the tag, so findViewById runs only when a
			// tile is first inflated.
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
				// At position 8 the grid already holds eight pictures, the limit onActivityResult
				// enforces, so the add tile is hidden.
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
		 * Created while the adapter is built on the UI thread in onCreate, so its messages run
		 * there. The refresh goes through the static adapter field.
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
		 * Decodes the entries of Bimp.paths from index Bimp.decodedCount up to the end, on a worker thread.
		 * Bimp.decodedCount counts the paths already turned into bitmaps, so Bimp.bmp and Bimp.paths stay
		 * index-aligned. Each decoded bitmap is also saved by FileUtils.saveBitmap under its base
		 * file name, which is the name submit() later rebuilds. One refresh message is posted per
		 * picture and one more when the loop catches up.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						// The loop ends once the counter equals Bimp.paths.size(). The final
						// message refreshes the grid even when nothing was decoded.
						if (Bimp.decodedCount == Bimp.paths.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.paths.get(Bimp.decodedCount);
								Bitmap bm = Bimp.revitionImageSize(path);
								// The bitmap is appended before decodedCount goes up, so
								// Bimp.bmp.get(decodedCount) lines up with the path just read.
								Bimp.bmp.add(bm);
								String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, fileName);
								// sharePicture always points at the first grid bitmap once at least
								// one is loaded.
								sharePicture = Bimp.bmp.get(0);
								Bimp.decodedCount += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								// A path that cannot be loaded is dropped, with a bitmap added for
								// it, so bmp and paths stay aligned and the loop goes on.
								Bimp.dropCurrent();
							} catch (OutOfMemoryError oom) {
								// Out of memory is handled like other failures, after a garbage
								// collection request, so one oversized picture does not end the
								// loop.
								System.gc();
								oom.printStackTrace();
								Bimp.dropCurrent();
							}
						}
					}
				}
			}).start();
		}
	}

}
