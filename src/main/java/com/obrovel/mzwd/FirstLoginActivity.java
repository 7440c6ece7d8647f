/*
 * A one-time screen shown after first login. Tapping the start button may share a fixed picture
 * and text, depending on the checkbox and on the account type held in `MZApplictation.mZAccount`.
 * It then calls the static login-complete listeners on `Login` and `Welcome`, starts
 * `MainActivity` when this screen is the task root, and finishes. The "weibo" share runs on a
 * background thread: it stores the picture in MediaStore, reads back its file path, and uploads
 * that file through `WeiboUtil`.
 */
package com.obrovel.mzwd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cn.hers.android.constant.entity.UploadBean;
import cn.hers.android.constant.utils.WeiboUtil;

import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.MZQQUtil;
import com.obrovel.mzwd.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FirstLoginActivity extends Activity {

	private final String TAG = "===FirstLoginActivity===";
	
	private CheckBox radioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_login);
		radioButton = (CheckBox) findViewById(R.id.share_radio);
		findViewById(R.id.start_use).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set on every tap, before and regardless of the share choice.
				TRYFragment.flag = true ;
				// The share only happens when the box is ticked. An account type other than "qq"
				// or "weibo" shares nothing but still completes login.
				if (radioButton.isChecked()) { // 分享
					if ("qq".equals(MZApplictation.mZAccount
							.getType())) { // qq分享
						Bitmap bmp = Util.readBitmap(FirstLoginActivity.this,
								R.drawable.share_pic);
						// This branch decodes the picture and calls the share on the UI thread.
						// Only the "weibo" branch moves its work to a background task.
						MZQQUtil.getInstance().shareOnQQWeibo(
								FirstLoginActivity.this,
								bmp,
								getResources().getString(
										R.string.share_content_first_login),
								null);

					} else if ("weibo"
							.equals(MZApplictation.mZAccount.getType())) { // 新浪分享
						
						shareOnSina();
					}
				}
				// The two static listeners are null-checked separately, so either, both or neither
				// may fire. Both run before `finish()`.
				if (Login.onLoginCompleteListener != null) {
					Login.onLoginCompleteListener.onComplete();
				}
				if (Welcome.onLoginCompleteListener != null) {
					Welcome.onLoginCompleteListener.onComplete();
				}
				// Opened from Welcome, which has finished, this screen is the task's root: the app goes on.
				if (isTaskRoot()) {
					startActivity(new Intent(FirstLoginActivity.this, MainActivity.class));
				}

				FirstLoginActivity.this.finish();
			}
		});
	}

	/**
	 * 新浪分享
	 */
	private void shareOnSina() {
		// The MediaStore insert, the query and the network upload all run in `doInBackground`. The
		// pre and post hooks do nothing, and the result is always null.
		new AsyncTask<Void, Void, Drawable>() {
			

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}
			
			@Override
			protected Drawable doInBackground(Void... params) {
				
				List<UploadBean> uploadBeans = new ArrayList<UploadBean>();
				Bitmap bmp = Util.readBitmap(FirstLoginActivity.this,
						R.drawable.share_pic);
				// `insertImage` saves the bitmap to the shared image store and returns a content
				// URI string. Querying that URI for the DATA column turns it into the file path
				// the upload needs.
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), bmp, null, null));
				String[] proj = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);

				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				// The query targets the single inserted image, so the first row is the one wanted.
				cursor.moveToFirst();
				String picPath = cursor.getString(column_index);
				
				UploadBean uib = new UploadBean(picPath, "pic", "pic",
						"image/png");
				uploadBeans.add(uib);
				// Success is judged only by a non-empty return string. The outcome is only logged
				// and is never shown to the user.
				if (!WeiboUtil
						.upload(uploadBeans,
								getResources().getString(
										R.string.share_content_first_login),
								MZApplictation.mZAccount.getAuth()).equals("")) {

					Log.e(TAG, "新浪微博分享成功！");
				} else {
					Log.e(TAG, "新浪微博分享失败！");
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Drawable result){
			}

		}.execute();

	}
}
