/*
 * Loads one trial application by the "id" extra and shows its status, shipping and address. While
 * the application is still under review, it also offers an address change and a cancellation.
 * onCreate wires the views and calls loadData, whose callback builds the TrialEntity and passes it
 * to showEntity. cancelApply and the change-address button both read that entity, so they depend
 * on a finished load. Every exit (back button, back key, failed load, successful cancel) goes
 * through finishActivity, so the result field is always set before the screen closes.
 */
package com.obrovel.mzwd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.entity.TrialEntity;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请进度: the signed-in user's application for the trial "id", with its status, delivery and
 * address. While it waits for review ("0") the address can be changed (PopActivity, type 3) and the
 * application cancelled; a cancelled application returns result 1 so the trial page reloads.
 */
public class CheckQueryActivity extends BaseActivity {

	private static final String TAG = "CheckQueryActivity";
	/**
	 * Request code for the PopActivity address editor; onActivityResult matches on it before
	 * reloading.
	 */
	private static final int CHANGE_ADDRESS = 1;

	private Context context;
	private String id;
	/**
	 * Replaced by each successful loadData and null until the first one; the cancel and
	 * change-address handlers read its id.
	 */
	private TrialEntity entity;
	/**
	 * Handed to setResult in finishActivity: stays 0 unless a cancel succeeds, which sets it to 1.
	 */
	private int result = 0;

	private TextView titleView;
	private TextView statusView;
	private TextView receiverView;
	private TextView phoneView;
	private TextView areaView;
	private TextView addressView;
	private View deleteButton;
	private View changeAddressButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_query);
		context = this;
		// Only used to build the query in loadData; later requests use the loaded entity's id
		// instead.
		id = getIntent().getStringExtra("id");

		titleView = (TextView) findViewById(R.id.detail_title);
		statusView = (TextView) findViewById(R.id.status_check_query);
		receiverView = (TextView) findViewById(R.id.receiver_check_query);
		phoneView = (TextView) findViewById(R.id.phone_num_check_query);
		areaView = (TextView) findViewById(R.id.area_check_query);
		addressView = (TextView) findViewById(R.id.address_check_query);
		deleteButton = findViewById(R.id.delete_button_activity_check_query);
		changeAddressButton = findViewById(R.id.change_address_check_query);

		findViewById(R.id.back_button_activity_check_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		changeAddressButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PopActivity.class);
				// The loaded entity's id, not the "id" extra, is passed; concatenating with ""
				// makes it a String extra.
				intent.putExtra("param_name_id", entity.getId() + "");
				// PopActivity receives type 3 from this screen; EggAwardActivity passes 2 for its
				// prizes.
				intent.putExtra("param_name_type", 3);
				startActivityForResult(intent, CHANGE_ADDRESS);
				overridePendingTransition(R.anim.push_right_in, R.anim.activity_hide);
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling runs only after the user confirms; the negative button has a null
				// listener, so it just closes the dialog.
				new AlertDialog.Builder(context).setMessage("是否取消该试用申请？")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								cancelApply();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		loadData();
	}

	/** 加载申请进度 */
	private void loadData() {
		// Offline, nothing is requested and no progress dialog is opened; the views keep what they
		// showed.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			return;
		}
		Util.showProgressDialog(context, null, "请稍等...");
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Log.e(TAG, "content=" + content);
				Util.dismissDialog();
				// A failed request only closes the dialog; the previous entity and views stay as
				// they were.
				if (content == null) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 is success; any other status shows the server's error text and
					// closes the screen with the current result.
					if (jsonObject.optInt("status") == 0) {
						entity = new TrialEntity(jsonObject);
						showEntity();
					} else {
						Toast.makeText(context, "" + jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
						finishActivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, "http://qa.example/mobile/check_query?id=" + id, null, UUID.randomUUID().toString());
	}

	/** The same status words as the rows of 我的试用 (MyapplyedItem1). */
	private void showEntity() {
		// An empty title keeps whatever the title view already shows.
		if (entity.getTitle().length() > 0) {
			titleView.setText(entity.getTitle());
		}
		String apply = entity.getApply();
		// An apply value outside the known set leaves the status text empty.
		String status = "";
		if (apply.equals("0")) {
			status = "待审核";
		} else if (apply.equals("1")) {
			status = "审核通过";
		} else if (apply.equals("-1")) {
			status = "审核未通过";
		} else if (apply.equals("2")) {
			status = "已发货";
		} else if (apply.equals("3")) {
			status = "已签收";
		} else if (apply.equals("4")) {
			status = "提交报告";
		}
		// From shipping on, the carrier and tracking number follow the status.
		if (apply.equals("2") || apply.equals("3") || apply.equals("4")) {
			// Example: apply "2", delivery "快递", deliveryid "123" gives "已发货  快递:123".
			status = status + "  " + entity.getDelivery() + ":" + entity.getDeliveryid();
		}
		statusView.setText(status);
		receiverView.setText(entity.getReceiver());
		phoneView.setText(entity.getMobile());
		areaView.setText(entity.getDistrict());
		addressView.setText(entity.getAddress());
		// Only an application still waiting for review can change its address or be cancelled.
		int visibility = apply.equals("0") ? View.VISIBLE : View.GONE;
		changeAddressButton.setVisibility(visibility);
		deleteButton.setVisibility(visibility);
	}

	/** 取消申请 */
	private void cancelApply() {
		// Unlike loadData, this makes no network check first; a failed request reports the network
		// error in the callback instead.
		Util.showProgressDialog(context, null, "请稍等...");
		JsonDataAsyncTask.getInstance().get(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Log.e(TAG, "cancel content=" + content);
				Util.dismissDialog();
				if (content == null) {
					Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.optInt("status") == 0) {
						Toast.makeText(context, "已取消申请", Toast.LENGTH_SHORT).show();
						// Result 1 tells the calling screen the application is gone, so it
						// reloads.
						result = 1;
						finishActivity();
					} else {
						// When the cancel is refused, the screen stays open and the entity is
						// unchanged.
						Toast.makeText(context, "" + jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, "http://qa.example/mobile/apply_cancel?id=" + entity.getId(), null, UUID.randomUUID().toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 from PopActivity counts as a changed address; the whole application is
		// then fetched again rather than patched locally.
		if (requestCode == CHANGE_ADDRESS && resultCode == 1) {
			loadData();
		}
	}

	private void finishActivity() {
		// setResult has to come before finish for the caller to receive it.
		setResult(result);
		finish();
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through finishActivity so it carries the same result and animation as the
		// back button; returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
