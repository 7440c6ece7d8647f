/*
 * Shows the user's coin breakdown, fetched as JSON from the server. `onCreate` binds the views in
 * `init` before `loadData` runs, because `handlingData` writes into those fields. `loadData` only
 * fetches when `MZApplictation.netWork` is true. It shows a progress dialog that `hideDialog`
 * closes on both the null-content path and the parsed path. `handlingData` stores the total on the
 * shared account, then feeds each count to `setValue`. `setValue` splits the count into yuanbao
 * (units of 10000) and remaining coins, each shown in its own view. The back button and the back
 * key share the same exit animation.
 */
package com.obrovel.mzwd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldActivity extends BaseActivity {

	private final String TAG = "====GoldActivity====";

	private boolean debug = true;

	/**
	 * Each coin TextView below is paired in `setValue` with a yuanbao TextView and icon. Only the
	 * total and today pairs are held as fields; the other pairs are looked up in `handlingData`.
	 */
	private TextView allGolds; // 所有的金币
	private TextView todayGolds; // 今天的金币
	private TextView answerQuestions; // 答疑获得的金币
	private TextView answerFirst; // 抢答获得的金币
	private TextView beingVoted; // 被投赞成获得的金币
	private TextView inviteFriends; // 好友邀请
	private TextView otherAwards; // 其它奖励
	private TextView change_gold;
	private TextView good_free_gold;
	private TextView other_gold; // 其他
	private TextView totle_yuanbao;
	private ImageView totle_yuanbao_pic;
	private TextView today_yuanbao;
	private ImageView today_yuanbao_pic;

	private LinearLayout today_gold_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold);
		init();
		loadData();
	}

	private void init() {
		allGolds = (TextView) findViewById(R.id.all_golds_activity_gold);
		totle_yuanbao = (TextView) findViewById(R.id.totle_yuanbao);
		totle_yuanbao_pic = (ImageView) findViewById(R.id.totle_yuanbao_pic);
		today_gold_layout = (LinearLayout) findViewById(R.id.today_gold_layout);
		today_yuanbao = (TextView) findViewById(R.id.today_yuanbao);
		today_yuanbao_pic = (ImageView) findViewById(R.id.today_yuanbao_pic);
		todayGolds = (TextView) findViewById(R.id.today_golds_activity_gold);
		answerQuestions = (TextView) findViewById(R.id.answer_questions_activity_gold);
		answerFirst = (TextView) findViewById(R.id.answer_first_activity_gold);
		beingVoted = (TextView) findViewById(R.id.being_voted_activity_gold);
		inviteFriends = (TextView) findViewById(R.id.invite_friends_activity_gold);
		otherAwards = (TextView) findViewById(R.id.other_awards_activity_gold);
		change_gold = (TextView) findViewById(R.id.change_gold);
		good_free_gold = (TextView) findViewById(R.id.good_free_gold);
		other_gold = (TextView) findViewById(R.id.other_gold);
		findViewById(R.id.back_button_activity_gold).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
		// Opens the in-app `Browser` with a URL and title passed through the "param_name_url" and
		// "param_name_title" extras.
		findViewById(R.id.how_get_gold).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GoldActivity.this, Browser.class);
						intent.putExtra("param_name_url", "http://qa.example/coinhelp.htm");
						intent.putExtra("param_name_title", "如何获得金币");
						startActivity(intent);

					}
				});
		// Tapping today's row opens the per-day detail screen.
		today_gold_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoldActivity.this,
						TodayGoldActivity.class);
				startActivity(intent);
			}
		});

	}

	private void loadData() {
		if (MZApplictation.netWork) {
			// The dialog is shown only on the online path. The offline path just shows a toast,
			// and the views keep their layout defaults.
			showDialog();
			String url = "http://qa.example/mobile/coindetail";
			// The last argument is a fresh random key per request. The callback ignores the key it
			// receives.
			JsonDataAsyncTask.getInstance().get(
					new JsonDataAsyncTaskCallback() {

						@Override
						public void jsonDataAsyncTaskFinish(String content,
								String key) {
							if (content != null) {
								// `handlingData` hides the dialog itself, so only the null branch
								// needs to close it here.
								handlingData(content);
							} else {
								hideDialog();
							}

						}
					}, url, null, UUID.randomUUID().toString());
		} else {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 1员元宝 ＝ 10000　金币
	 * @param totle  总的金币
	 * @param yuanbao 元宝TextView
	 * @param jinbi　金币TextView
	 * @param pic 元宝Img
	 */
	private void setValue(int totle,TextView yuanbao,TextView jinbi,ImageView pic){
		// Integer division gives whole yuanbao, and the remainder is the coin count. 23456 shows 2
		// yuanbao and 3456 coins. 8000 hides the icon and yuanbao view and shows 8000. Zero and
		// negative totals also take the hiding branch, since -15000 / 10000 is -1.
		int yuanbao_totle = totle / 10000;
		if (yuanbao_totle > 0) {
			yuanbao.setText(yuanbao_totle + "");
			jinbi.setText(totle  - yuanbao_totle * 10000 + "");
		} else {
			pic.setVisibility(View.GONE);
			yuanbao.setVisibility(View.GONE);
			jinbi.setText(totle + "");
		}
	}

	private void handlingData(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// `optInt` falls back to 0, so the account gets a total even if the parsing below
			// fails.
			MZApplictation.mZAccount.setCoins(jsonObject.optInt("total", 0));
			 // `optString` yields "" for a missing key, and `parseInt` then throws
			 // `NumberFormatException`. That stops all later rows, while rows already set keep
			 // their values.
			 int  totle = Integer.parseInt(jsonObject.optString("total"));
			 setValue(totle, totle_yuanbao, allGolds, totle_yuanbao_pic);
			 int today = Integer.parseInt(jsonObject.optString("today"));
			 setValue(today, today_yuanbao, todayGolds, today_yuanbao_pic);
			// The views for the remaining rows are looked up on each call here rather than in
			// `init`.
			TextView anser_yuanbao = (TextView) findViewById(R.id.anser_yuanbao);
			ImageView anser_yuanbao_pic = (ImageView) findViewById(R.id.anser_yuanbao_pic);
			int answer = Integer.parseInt(jsonObject.optString("answer"));
			 setValue(answer, anser_yuanbao, answerQuestions, anser_yuanbao_pic);

			int qiangda = Integer.parseInt(jsonObject.optString("qiangda"));
			TextView qiangda_yuanbao = (TextView) findViewById(R.id.qiangda_yuanbao);
			ImageView qiangda_yuanbao_pic = (ImageView) findViewById(R.id.qiangda_yuanbao_pic);
			setValue(qiangda, qiangda_yuanbao, answerFirst, qiangda_yuanbao_pic);

			int voted = Integer.parseInt(jsonObject.optString("voted"));
			TextView voted_yuanbao = (TextView) findViewById(R.id.voted_yuanbao);
			ImageView voted_yuanbao_pic = (ImageView) findViewById(R.id.voted_yuanbao_pic);
			setValue(voted, voted_yuanbao, beingVoted, voted_yuanbao_pic);

			int friend = Integer.parseInt(jsonObject.optString("friend"));
			TextView invite_friends_yuanbao = (TextView) findViewById(R.id.invite_friends_yuanbao);
			ImageView invite_friends_yuanbao_pic = (ImageView) findViewById(R.id.invite_friends_yuanbao_pic);
			setValue(friend, invite_friends_yuanbao, inviteFriends, invite_friends_yuanbao_pic);

			int other = Integer.parseInt(jsonObject.optString("other"));
			TextView other_awards_yuanbao = (TextView) findViewById(R.id.other_awards_yuanbao);
			ImageView other_awards_yuanbao_pic = (ImageView) findViewById(R.id.other_awards_yuanbao_pic);
			setValue(other, other_awards_yuanbao, otherAwards, other_awards_yuanbao_pic);

			int exchange = Integer.parseInt(jsonObject.optString("exchange"));
			TextView change_yuanbao = (TextView) findViewById(R.id.change_yuanbao);
			ImageView change_yuanbao_pic = (ImageView) findViewById(R.id.change_yuanbao_pic);
			setValue(exchange, change_yuanbao, change_gold, change_yuanbao_pic);

			int trial = Integer.parseInt(jsonObject.optString("trial"));
			TextView good_free_yuanbao = (TextView) findViewById(R.id.good_free_yuanbao);
			ImageView good_free_yuanbao_pic = (ImageView) findViewById(R.id.good_free_yuanbao_pic);
			setValue(trial, good_free_yuanbao, good_free_gold, good_free_yuanbao_pic);

			// The last of the ten rows. The keys are filled in the fixed order total, today,
			// answer, qiangda, voted, friend, other, exchange, trial, other_consume.
			int other_consume = Integer.parseInt(jsonObject
					.optString("other_consume"));
			TextView other_yuanbao = (TextView) findViewById(R.id.other_yuanbao);
			ImageView other_yuanbao_pic = (ImageView) findViewById(R.id.other_yuanbao_pic);
			setValue(other_consume, other_yuanbao, other_gold, other_yuanbao_pic);

		} catch (JSONException | NumberFormatException e) {
			Log.e(TAG, "handlingData_" + e.toString());
			e.printStackTrace();
		}
		// Runs after parsing even when a JSONException or NumberFormatException was caught, so the
		// dialog does not stay up.
		hideDialog();
	}

	private void showDialog() {
		// Passes a null title with only a loading message. `hideDialog` closes it through
		// `Util.dismissDialog`, which takes no argument.
		Util.showProgressDialog(this, null, "加载中...");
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
		// The back key runs the same `back()` as the on-screen button, and the event is still
		// passed on to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

}
