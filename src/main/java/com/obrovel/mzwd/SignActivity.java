/*
 * Shows the daily check-in result, and needs MZApplictation.user to be loaded, since it is
 * dereferenced right away. If the user is already marked checked ("1"), the text comes from the
 * stored user fields. Otherwise it GETs the check-in endpoint, and on status "0" it shows the
 * reward and streak, and starts a separate profile GET that replaces MZApplictation.user. The two
 * requests are not chained for display: the text comes from the check-in response without waiting
 * for the profile.
 */
package com.obrovel.mzwd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.util.MZApplictation;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 签到界面
 */
public class SignActivity extends BaseActivity{

	private TextView sign_text;
	private TextView sign_number;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign);
		
		sign_text = (TextView)findViewById(R.id.sign_text);
		sign_number = (TextView)findViewById(R.id.sign_number);
		
		//返回
		findViewById(R.id.browser_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
				
			}
		});
		
		Log.e("--MZApplictation.user.getChecked()--", MZApplictation.user.getChecked());
		//已签到
		if(MZApplictation.user.getChecked().equals("1"))
		{
			sign_number.setText(" +"+MZApplictation.user.getNumber());
			// An empty streak count skips the message, leaving only the reward number shown.
			if(!MZApplictation.user.getCheck_count().equals(""))
			{
				// Streaks above 91 days get the fixed 50-coin message; for example, 92 gives the
				// fixed text, while 91 shows the days left and the coins per day.
				if(Integer.parseInt(MZApplictation.user.getCheck_count())>91)
				{
					sign_text.setText("已连续签到"+MZApplictation.user.getCheck_count()+"天，恭喜获得50金币哦~");
				}else
				{
					sign_text.setText("已连续签到"+MZApplictation.user.getCheck_count()+"天，再连续签到"+MZApplictation.user.getCheck_left()+"天，每天可获得"+MZApplictation.user.getCheck_number()+"金币哦");
				}
				
			}
		}else
		{
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback(){

				@Override
				public void jsonDataAsyncTaskFinish(String content, String key) {
					
					try {
						Log.e("http://api.example/mobile/checkin--签到--content--", content);
						JSONObject jsonObject = new JSONObject(content);
						
						if("0".equals(jsonObject.optString("status")))
						{
							// Refreshes the cached user after a successful check-in; a new User is
							// built from the whole profile response only when its status is "0".
							JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
								@Override
								public void jsonDataAsyncTaskFinish(String content, String key) {
									try {
										Log.e("--------SignActivity----", content);
										JSONObject jsonObject = new JSONObject(content);

										if ("0".equals(jsonObject.optString("status"))) {
											MZApplictation.user = new User(jsonObject);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, "http://api.example/mobile/profile?uid=", null, UUID.randomUUID()
									.toString());
							
							// optString returns "" for missing keys, and parseInt("") then throws.
							// The catch below leaves the reward number set but the message text
							// unchanged.
							sign_number.setText(" +"+jsonObject.optString("number"));
							if(Integer.parseInt(jsonObject.optString("count"))>91)
							{
								sign_text.setText("已连续签到"+jsonObject.optString("count")+"天，恭喜获得50金币哦~");
							}else
							{
								sign_text.setText("已连续签到"+jsonObject.optString("count")+"天，再连续签到"+jsonObject.optString("check_left")+"天，每天可获得"+jsonObject.optString("check_number")+"金币哦");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}, "http://api.example/mobile/checkin", null, UUID.randomUUID().toString());
			
		}
		
	}
}
