/*
 * Fetches today's coin breakdown from the server and shows it as rows of yuanbao and leftover
 * coins. onCreate binds the views in init and then calls loadData. When the network flag is set,
 * loadData shows a progress dialog and sends a GET request whose callback passes the JSON to
 * handlingData. handlingData stores the total on the shared account and fills each row through
 * setValue. Both the back button and the back key go through back(), which closes the screen with
 * a slide animation.
 */
package com.obrovel.mzwd;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayGoldActivity extends BaseActivity {

	private final String TAG = "====GoldActivity====";
	private boolean debug = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_today_gold);
		// init must run first, because handlingData writes into the view fields that init assigns.
		init();
		loadData();
	}

	/**
	 * Each of these TextViews receives the leftover-coin part of one row, and the matching yuanbao
	 * views are looked up later in handlingData.
	 */
	private TextView allGolds;
	private TextView totle_yuanbao;
	private ImageView totle_yuanbao_pic;
	private TextView answerQuestions;
	private TextView answerFirst;
	private TextView beingVoted;
	private TextView inviteFriends;
	private TextView otherAwards;
	private TextView change_gold;
	private TextView good_free_gold;
	private TextView other_gold;

	private void init() {
		allGolds = (TextView) findViewById(R.id.all_golds_activity_gold);
		totle_yuanbao = (TextView) findViewById(R.id.totle_yuanbao);
		totle_yuanbao_pic = (ImageView) findViewById(R.id.totle_yuanbao_pic);
		answerQuestions = (TextView) findViewById(R.id.answer_questions_activity_gold);
		answerFirst = (TextView) findViewById(R.id.answer_first_activity_gold);
		beingVoted = (TextView) findViewById(R.id.being_voted_activity_gold);
		inviteFriends = (TextView) findViewById(R.id.invite_friends_activity_gold);
		otherAwards = (TextView) findViewById(R.id.other_awards_activity_gold);
		change_gold = (TextView) findViewById(R.id.change_gold);
		good_free_gold = (TextView) findViewById(R.id.good_free_gold);
		other_gold = (TextView) findViewById(R.id.other_gold);
		findViewById(R.id.back_button_activity_gold).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private void loadData() {
		// MZApplictation.netWork is read as a static flag. When it is false, only a toast appears:
		// no dialog is shown and no request is sent.
		if (!MZApplictation.netWork) {
			Toast.makeText(this, "网络不给力！", Toast.LENGTH_SHORT).show();
		} else {
			showDialog();
			String url = "http://answers.example/mobile/todaycoindetail";
			// Each request gets a fresh random UUID as its tag. A null result only closes the
			// dialog, so the rows keep whatever the layout shows by default.
			JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {

				@Override
				public void jsonDataAsyncTaskFinish(String result, String tag) {
					if(result!=null){
						handlingData(result);
					}else{
						hideDialog();
					}
				}
			}, url, null, UUID.randomUUID().toString());
		}
	}

	// Splits the amount into yuanbao (10000 coins each) and the remaining coins
	private void setValue(int totle, TextView yuanbao, TextView jinbi, ImageView pic) {
		// Example: 25300 gives 2 yuanbao and 5300 coins, while 9999 hides both the icon and the
		// yuanbao text and shows 9999. Integer division truncates toward zero, so -15000 gives -1,
		// which fails the > 0 test and shows -15000 as coins.
		int yuanbao_totle = totle / 10000;
		if (yuanbao_totle > 0) {
			yuanbao.setText(yuanbao_totle + "");
			jinbi.setText(totle - yuanbao_totle * 10000 + "");
		} else {
			pic.setVisibility(View.GONE);
			yuanbao.setVisibility(View.GONE);
			jinbi.setText(totle + "");
		}

	}

	private void handlingData(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optInt falls back to 0 when "total" is missing or not a number, so the account coins
			// are set before the strict parse on the next line can fail.
			MZApplictation.mZAccount.setCoins(jsonObject.optInt("total", 0));
			// If "total" is missing, optString returns an empty string and parseInt throws
			// NumberFormatException. This stops all row updates, though the account coins are
			// already stored.
			int totle = Integer.parseInt(jsonObject.optString("total"));
			setValue(totle, totle_yuanbao, allGolds, totle_yuanbao_pic);

			// The rows are filled in key order: answer, qiangda, voted, friend, other, exchange,
			// trial, other_consume. A bad value in one key leaves that row and every later row
			// unchanged.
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

			int other_consume = Integer.parseInt(jsonObject.optString("other_consume"));
			TextView other_yuanbao = (TextView) findViewById(R.id.other_yuanbao);
			ImageView other_yuanbao_pic = (ImageView) findViewById(R.id.other_yuanbao_pic);
			setValue(other_consume, other_yuanbao, other_gold, other_yuanbao_pic);

		} catch (JSONException | NumberFormatException e) {
			// A parse failure is only logged, and the user gets no message about it.
			Log.e(TAG, "handlingData_" + e.toString());
			e.printStackTrace();
		}
		// Runs after the try block, so the progress dialog closes even when the JSON or a number
		// fails to parse. Any views filled before the failure keep their new values.
		hideDialog();
	}
	private void showDialog(){
		Util.showProgressDialog(this, null, "加载中...");
	}
	private void hideDialog(){
		Util.dismissDialog();
	}
	private void back(){
		// overridePendingTransition is called right after finish so the exit uses the slide
		// animations instead of the default transition.
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back() applies the slide-out animation before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// The key event is still passed to the superclass after back() has already called finish.
		return super.onKeyDown(keyCode, event);
	}

}
