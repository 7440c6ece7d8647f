/*
 * Collects an answer's text, emoji and pictures and posts them in one multipart upload. Pictures
 * live in the static Bimp lists, which the album and preview screens also use. The camera or album
 * adds paths, GridAdapter.loading() decodes them on a worker thread into Bimp.bmp and saves
 * compressed copies, and publish() uploads those copies. A successful reply clears Bimp and the
 * saved copies, copies the reward fields and closes through finishActivity(), which every exit
 * path uses to set the result. The emoji checkbox and the editor's touch listener switch between
 * the emoji panel and the soft keyboard.
 */
package com.obrovel.mzwd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.support.v4.app.FragmentActivity;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.entity.UploadBean;

import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.util.VoiceRecognition;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for writing an answer to a question ("aid" "0"), or a reply to one of its answers ("aid"
 * that answer's id), with text, emoji, voice input and up to eight pictures. "is_system" "yes"
 * answers a system message instead. A posted answer returns result 1 with the reward extras the
 * caller reads; cancel and back return 0.
 */
public class AnswerActivity extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	private static final String TAG = "AnswerActivity";
	/**
	 * Request code of the camera capture. Its value 0 only has to be told apart in
	 * onActivityResult, and this screen starts no other activity for a result.
	 */
	private static final int TAKE_PICTURE = 0x000000;

	private GridView noScrollgridview;
	private GridAdapter adapter;
	private AnswerOnClickListener onClickListener;
	private CheckBox mEmojinCheckBox;
	private EditText contentView;
	private Context context;
	/**
	 * Main-thread handler used to delay showing the emoji panel after the keyboard is hidden.
	 */
	private Handler handler;
	InputMethodManager imm;
	LinearLayout mEmojinconsLayout;

	private String id;
	private String aid;
	/**
	 * Forwarded as is_system only when the caller supplied the extra.
	 */
	private String isSystem;

	/**
	 * 1 after a successful post, 0 otherwise. The reward fields are copied from the server's reply.
	 */
	private int result;
	private int reward;
	private String image;
	private String zimage;
	private String tip;
	private int goodsReward;
	private String goodsPic;
	private String goodsTitle;
	private int level;
	private String gifUrl;

	/**
	 * Camera output path. photo() replaces it before every capture, and onActivityResult adds it
	 * to Bimp.paths.
	 */
	private String path = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		context = AnswerActivity.this;
		Intent intent = getIntent();
		// Sent to the server as the id field of the post.
		id = intent.getStringExtra("id");
		aid = intent.getStringExtra("aid");
		if (TextUtils.isEmpty(aid)) {
			aid = "0";
		}
		isSystem = intent.getStringExtra("is_system");
		init();
	}

	@Override
	protected void onRestart() {
		// Pictures may have been added while the album screens were on top. update() decodes only
		// the entries past Bimp.decodedCount.
		if (adapter != null) {
			adapter.update();
		}
		super.onRestart();
	}

	private void init() {
		// aid "0" answers the question itself; any other aid replies to that answer.
		((TextView) findViewById(R.id.title_activity)).setText("0".equals(aid) ? "回答" : "回复");
		handler = new Handler();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The runnable reads contentView when it runs, which is after init has assigned it further
		// down. The 300 ms wait lets the screen come up before the keyboard is requested.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(contentView, 0);
			}
		}, 300);

		onClickListener = new AnswerOnClickListener();
		contentView = (EditText) findViewById(R.id.content_answer_activity);
		// Touching the editor unchecks the emoji box, which hides the panel and reopens the
		// keyboard. Returning false lets the EditText still handle the touch.
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEmojinCheckBox.setChecked(false);
				return false;
			}
		});
		mEmojinCheckBox = (CheckBox) findViewById(R.id.emoji_button_activity_answer);
		mEmojinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The keyboard is hidden first and the panel shown 100 ms later, so the two do not
				// appear together.
				if (isChecked) {
					imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showEmojiView();
						}
					}, 100);
				} else {
					hideEmojiView();
					imm.showSoftInput(contentView, 0);
				}
			}
		});
		ImageButton cancleButton = (ImageButton) findViewById(R.id.cancle_button_activity_answer);
		ImageButton publishButton = (ImageButton) findViewById(R.id.publish_button_activity_answer);
		ImageButton voiceButton = (ImageButton) findViewById(R.id.voice_button_activity_answer);
		cancleButton.setOnClickListener(onClickListener);
		publishButton.setOnClickListener(onClickListener);
		voiceButton.setOnClickListener(onClickListener);

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector keeps the grid from drawing its press highlight over the
		// thumbnails.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// Pictures already in Bimp, such as those kept after a cancel, show at once because
		// getCount reads Bimp.bmp. update() decodes only what is new.
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
				// The cell after the last picture is the add button, and any other cell opens that
				// picture by index.
				if (position == Bimp.bmp.size()) {
					makeWinds(context, noScrollgridview);
				} else {
					Intent intent = new Intent(context, PhotoActivity.class);
					// PhotoActivity receives the index into Bimp's lists, so the grid order must
					// match Bimp.bmp.
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * One listener serves cancel, publish and voice, dispatched on the clicked view id.
	 */
	private class AnswerOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle_button_activity_answer:
				finishActivity();
				break;
			case R.id.publish_button_activity_answer:
				publish();
				break;
			case R.id.voice_button_activity_answer:
				voice();
				break;
			default:
				break;
			}
		}
	}

	private void voice() {
		// Recognition is handed the editor to fill. The singleton it uses is released in
		// onDestroy.
		VoiceRecognition.getInstance(context).Recognition(contentView);
	}

	/**
	 * 拍照: each shot gets a new millisecond-named file, whose path onActivityResult adds to
	 * Bimp.paths.
	 */
	public void photo() {
		try {
			// Photos go to a myimage folder on external storage, created on first use.
			File vFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/");
			if (!vFile.exists()) {
				vFile.mkdirs();
			}
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myimage/"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";
			Uri imageUri = Uri.fromFile(new File(path));
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the picture to that file, so onActivityResult
			// reads the path field rather than the returned intent.
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(openCameraIntent, TAKE_PICTURE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The camera / album / cancel popup of the add cell.
	 */
	private void makeWinds(Context mContext, View parent) {
		View view = View.inflate(mContext, R.layout.item_popupwindows, null);
		final PopupWindow pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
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
				photo();
				pop.dismiss();
			}
		});
		albumButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The album opens only when external storage is mounted. Otherwise a toast says
				// there is no card, and the popup closes either way.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent(context, TestPicActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(context, "没有找到存储卡", Toast.LENGTH_SHORT).show();
				}
				pop.dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The cap of 8 matches the grid, which hides the add cell at 8.
		if (requestCode == TAKE_PICTURE && Bimp.paths.size() < 8 && resultCode == RESULT_OK) {
			Bimp.paths.add(path);
			// onRestart() has already run before this result: load the new picture now.
			adapter.update();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 发布回答 */
	private void publish() {
		// MZApplictation.netWork is read as a flag, and nothing is sent while it is false.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentView.getText().toString().trim();
		int num;
		// The length is taken after trim(), so "  hello  " counts 5 and passes, while four letters
		// padded with spaces are rejected.
		if ((num = content.length()) < 5 || num > 500) {
			Toast.makeText(getApplicationContext(), "内容必须在5-500个字内~", Toast.LENGTH_SHORT).show();
			return;
		}
		// The progress dialog opened here is closed first thing in the callback, whatever the
		// reply.
		showDialog();
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
		String url = "https://qa.example/mobile/answer";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("aid", aid);
		params.put("content", content);
		if (isSystem != null) {
			params.put("is_system", isSystem);
		}
		// The pictures go as the compressed copies GridAdapter.loading() saved under
		// FileUtils.SDPATH, in fields pic, pic1, pic2 … as the ask and comment posts send them.
		List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
		for (int i = 0; i < Bimp.paths.size(); i++) {
			// Example: Bimp path …/myimage/a.jpg gives base name a, uploaded from FileUtils.SDPATH
			// + a.JPEG. That file must be where FileUtils.saveBitmap put the copy for that base
			// name.
			String fileName = Bimp.paths.get(i).substring(Bimp.paths.get(i).lastIndexOf("/") + 1, Bimp.paths.get(i).lastIndexOf("."));
			String filePath = FileUtils.SDPATH + fileName + ".JPEG";
			// Field names run pic, pic1, pic2 and so on by index. There is no pic0.
			if (i == 0) {
				uploadBeans.add(new UploadBean(filePath, "pic", "pic.jpg", "image/jpeg"));
			} else {
				uploadBeans.add(new UploadBean(filePath, "pic" + i, "pic" + i + ".jpg", "image/jpeg"));
			}
		}
		Log.e(TAG, "params=" + params.toString());
		// The random UUID is passed as the request key, and the callback does not use its key
		// argument.
		JsonDataAsyncTask.getInstance().upload(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Log.e(TAG + "————publish", "content=" + content);
				hideDialog();
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject json = new JSONObject(content);
						// status is compared as a string, so a numeric 0 in the JSON also matches
						// through optString.
						if ("0".equals(json.optString("status"))) {
							// Bimp is emptied and decodedCount reset to 0, so the next composer
							// starts with no pictures and loading() starts again at index 0.
							// FileUtils.deleteDir() is then called for the saved copies.
							Bimp.bmp.clear();
							Bimp.paths.clear();
							Bimp.decodedCount = 0;
							FileUtils.deleteDir();
							Toast.makeText(context, "回答成功", Toast.LENGTH_SHORT).show();
							// Result 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
							result = 1;
							reward = json.optInt("reward");
							image = json.optString("image");
							zimage = json.optString("zimage");
							tip = json.optString("tip");
							// The goods reward comes in "pid", its picture and title in "pic" and
							// "title", as in the ask reply.
							goodsReward = json.optInt("pid");
							goodsPic = json.optString("pic");
							goodsTitle = json.optString("title");
							level = json.optInt("level");
							gifUrl = json.optString("gif");
							finishActivity();
						} else {
							// A non-zero status leaves the text, pictures and result untouched so
							// the user can retry. The server's error text is appended to the
							// toast.
							Toast.makeText(context, "回答失败了~" + json.optString("error"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(context, "回答失败了~", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "提交失败~", Toast.LENGTH_SHORT).show();
				}
			}
		}, url, uploadBeans, params, UUID.randomUUID().toString());
	}

	/**
	 * Hands the result and the reward extras to the caller and closes the screen.
	 */
	private void finishActivity() {
		// Every exit runs here: cancel, back and a successful post. On cancel or back, result is
		// still 0 (RESULT_CANCELED) and the reward extras carry their defaults.
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
		Intent intent = new Intent();
		intent.putExtra("reward", reward);
		intent.putExtra("image", image);
		intent.putExtra("zimage", zimage);
		intent.putExtra("tip", tip);
		intent.putExtra("goodsReward", goodsReward);
		// goodsPic and goodsTitle are added only when goodsReward is positive, so a caller should
		// read them only then.
		if (goodsReward > 0) {
			intent.putExtra("goodsPic", goodsPic);
			intent.putExtra("goodsTitle", goodsTitle);
		}
		intent.putExtra("level", level);
		intent.putExtra("gif", gifUrl);
		setResult(result, intent);
		finish();
		// overridePendingTransition follows finish() so that it applies to this exit.
		overridePendingTransition(R.anim.activity_show, R.anim.bottom_out);
	}

	@Override
	protected void onDestroy() {
		// Releases the recognition singleton that voice() uses.
		VoiceRecognition.release();
		super.onDestroy();
	}

	private void showDialog() {
		Util.showProgressDialog(context, null, "正在提交...");
	}

	private void hideDialog() {
		Util.dismissDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through finishActivity, so the caller still gets a result and the keyboard is
		// hidden.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showEmojiView() {
		// The panel view is looked up on first show and kept. hideEmojiView does nothing before
		// that.
		if (mEmojinconsLayout == null) {
			mEmojinconsLayout = (LinearLayout) findViewById(R.id.emojicons_layout);
		}
		mEmojinconsLayout.setVisibility(View.VISIBLE);
	}

	private void hideEmojiView() {
		if (mEmojinconsLayout != null) {
			mEmojinconsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Both emoji callbacks edit contentView through the library's static helpers.
		EmojiconsFragment.backspace(contentView);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(contentView, emojicon);
	}

	/**
	 * The picture grid: the pictures of Bimp.bmp, then the add cell (hidden once there are 8).
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// One cell more than the pictures, for the add cell. At 8 pictures that cell stays in
			// the count, but getView hides it.
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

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

			// Visibility is reset on every bind because a recycled view may be the hidden add
			// cell.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(Util.readBitmap(context, R.drawable.post_upload_pic));
				// position equals Bimp.bmp.size() here, so this hides the add cell only when 8
				// pictures are shown.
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
		 * Created with the adapter on the main thread, so handleMessage runs there. The worker
		 * sends what 1 after each picture and at the end, so notifyDataSetChanged always runs on
		 * the UI thread.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Decodes the entries of Bimp.paths from index Bimp.decodedCount up to the end, on a worker thread,
		 * keeping Bimp.bmp index-aligned with Bimp.paths. Each decoded picture is also saved by
		 * FileUtils.saveBitmap under its base file name, the copy publish() uploads.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					// One loading at a time, so two of them never decode the same path twice.
					synchronized (Bimp.class) {
					while (true) {
						// The loop ends once every path has a bitmap. The final message refreshes
						// the grid even when nothing new was decoded.
						if (Bimp.decodedCount == Bimp.paths.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							String path = Bimp.paths.get(Bimp.decodedCount);
							Bitmap bm = null;
							try {
								bm = Bimp.revitionImageSize(path);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A path that is no picture is dropped, so bmp and paths stay aligned
							// and the loop ends.
							if (bm == null) {
								// Example: paths [a, b, c] with decodedCount 1 and b unreadable. b
								// is removed, paths becomes [a, c], and the next pass decodes c at
								// index 1 without advancing the counter.
								Bimp.paths.remove(Bimp.decodedCount);
								continue;
							}
							Bimp.bmp.add(bm);
							String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
							FileUtils.saveBitmap(bm, fileName);
							// The counter advances only after the bitmap is added, so bmp grows by
							// exactly one per counted path.
							Bimp.decodedCount += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
					}
				}
			}).start();
		}
	}
}
