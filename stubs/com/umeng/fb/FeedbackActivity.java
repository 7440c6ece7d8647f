/*
 * Replacement (stubs/) for Umeng feedback's screen, opened by FeedbackAgent: a text box and a send button (views made
 * in code). The text goes to the server replacement's /mobile/feedback, kept there as the signed-in user's feedback;
 * an empty text is not sent. Sent, the screen closes.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FeedbackActivity extends Activity {

	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("意见反馈");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		text = new EditText(this);
		text.setHint("请输入您的意见和建议");
		text.setMinLines(5);
		layout.addView(text, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		layout.addView(send, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(layout);
	}

	/** Sends the text; an empty one is not sent. */
	private void send() {
		String content = text.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		// The text goes to the app's own server through its JsonDataAsyncTask, not to Umeng, so
		// the answer read below is that server's status and error JSON.
		JsonDataAsyncTask.getInstance().post(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				JSONObject json = null;
				try {
					json = content == null ? null : new JSONObject(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (json != null && "0".equals(json.optString("status"))) {
					Toast.makeText(FeedbackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FeedbackActivity.this, json == null ? "发送失败" : "发送失败:" + json.optString("error"),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, "http://api.example/mobile/feedback", params, UUID.randomUUID().toString());
	}
}
