/*
 * Lets the user write a short mood note, then posts it to the server and reports the outcome. init
 * wires the text box, a hidden emoji toggle and the cancel, publish and voice buttons to
 * NoteOnClickListener. Publishing first checks the network flag and the text length, then shows a
 * progress dialog and sends the text in an asynchronous POST. If the server answers with status
 * "0", the note text is passed to the static onNoteCompleteListener and the screen closes. Emoji
 * picks and backspaces from the emoji fragments are written straight into the same text box.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.listener.NoteCompleteListener;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;
import com.obrovel.mzwd.util.VoiceRecognition;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the emoji fragment callbacks so that the fragments in the layout can edit contentView
 * through this activity.
 */
public class NoteActivity extends FragmentActivity implements EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	private static final String TAG = "NoteActivity";
	private GridView noScrollgridview;
	
	private NoteOnClickListener onClickListener;
	private CheckBox mEmojinCheckBox;
	private EditText contentView;
	private Context context;
	/**
	 * Static, so it is shared by every instance and outlives it. Other code must set it before
	 * publishing if it wants the saved text; it stays null otherwise, and then nothing is
	 * notified.
	 */
	public static NoteCompleteListener onNoteCompleteListener;
	private Handler handler;
	InputMethodManager imm;
	LinearLayout mEmojinconsLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		context = NoteActivity.this;
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title_activity)).setText("写心情");
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setVisibility(View.GONE);
		handler = new Handler();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The runnable reads the contentView field only when it runs, 300 ms later. By then the
		// assignment below has happened, so the keyboard is requested for the real text box.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(contentView, 0);
			}
		}, 300);
		
		onClickListener = new NoteOnClickListener();
		contentView = (EditText) findViewById(R.id.content_answer_activity);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEmojinCheckBox.setChecked(false);
				return false;
			}
		});
		mEmojinCheckBox = (CheckBox) findViewById(R.id.emoji_button_activity_answer);
		mEmojinCheckBox.setVisibility(View.GONE);
		mEmojinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
					// The panel appears 100 ms after the keyboard is asked to hide, so the two are
					// not on screen at once.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showEmojiView();
						}
					}, 100);
				}else {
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
	}

	private class NoteOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle_button_activity_answer:
				finish();
				break;
			case R.id.publish_button_activity_answer:
				//友盟统计 
				MobclickAgent.onEvent(context, "publish_diary_count");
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
	
	/***
	 * 中文转换unicode编码
	 * @param inStr
	 * @return 
	 */
	public String utf8ToUnicode(String inStr) {  
       char[] myBuffer = inStr.toCharArray();  
       StringBuffer sb = new StringBuffer();  
       for (int i = 0; i < inStr.length(); i++) {  
           Character.UnicodeBlock ub = Character.UnicodeBlock.of(myBuffer[i]);  
           if (ub == Character.UnicodeBlock.BASIC_LATIN) {  
               sb.append(myBuffer[i]);  
           } else if (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {  
               // Full-width forms sit 65248 (0xFEE0) above ASCII; for example 'Ａ' (65313) becomes
               // 65 ('A').
               int j = (int) myBuffer[i] - 65248;  
               sb.append((char) j);  
           } else {  
               int j = (int) myBuffer[i];  
               if (j < 0) {  
                   j = j + 2 ^ 32;  
               }  
               sb.append("\\u" + Integer.toHexString(j).toUpperCase());  
           }  
       }  
       return sb.toString();  
    }
   
	private void voice() {
		VoiceRecognition.getInstance(context).Recognition(contentView);
	}
	/**发布心情*/
	private void publish() {
		// The request is not sent when the app-wide network flag is false.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentView.getText().toString();
		int num ;
		// Allowed range is 5 to 500 chars inclusive, counted in UTF-16 units. With 4 chars the
		// note is rejected, while 5 and 500 are accepted.
		if((num = content.length()) < 5 || num > 500){
			Toast.makeText(getApplicationContext(),"内容必须在5-500个字内~", Toast.LENGTH_SHORT).show();
			return;
		}
		// The keyboard is hidden so that the progress dialog is not covered while the request
		// runs.
		showDialog();
		imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
		String url = "http://wenda.example/mobile/write_diary";
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", contentView.getText().toString());
		Log.e(TAG, "params=" + params.toString());
		// A fresh random UUID is passed as the request key each time, so no two publishes share a
		// key. The callback hides the dialog before it inspects the result.
		JsonDataAsyncTask.getInstance().post(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Log.e(TAG+"————publis", "content=" + content);
				hideDialog();
				// An empty or null response counts as a failed submit.
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Only status "0" counts as success. Any other status shows the server's
						// "error" text and keeps the activity open, so the user can retry.
						if ("0".equals(jsonObject.optString("status"))) {
							Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
							if (onNoteCompleteListener != null) {
								onNoteCompleteListener.onComplete(contentView.getText().toString());
							}
							finish();
						} else {
							Toast.makeText(context, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// On unparseable JSON the stack trace is only printed: the dialog is
						// already hidden, and the user sees no toast.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(context, "提交失败~", Toast.LENGTH_SHORT).show();
				}
			}
		}, url, params, UUID.randomUUID().toString());
	}
	@Override
	protected void onDestroy() {
		// The shared recognizer is released before the activity is torn down.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen, and the event is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showEmojiView() {
		// The emoji layout is looked up lazily, the first time the panel is shown.
		if (mEmojinconsLayout == null) {
			mEmojinconsLayout = (LinearLayout)findViewById(R.id.emojicons_layout);
		}
		mEmojinconsLayout.setVisibility(View.VISIBLE);
	}
	private void hideEmojiView() {
		// The layout may still be null if the panel was never shown.
		if (mEmojinconsLayout != null) {
			mEmojinconsLayout.setVisibility(View.GONE);
		}
		imm.showSoftInputFromInputMethod(contentView.getWindowToken(), 0);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Deletes from contentView as the emoji fragment's backspace does.
		EmojiconsFragment.backspace(contentView);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into contentView.
		EmojiconsFragment.input(contentView, emojicon);
	}
}
