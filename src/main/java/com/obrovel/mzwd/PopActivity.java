/*
 * Reads the good and the purpose of the address from the Intent and fills the header with the
 * good's name and picture. On submit it checks the network flag and the four required fields, then
 * posts the address together with the Intent's id, type and exchange flag. The post runs through
 * JsonDataAsyncTask, whose callback closes the progress dialog and then reads the reply's status.
 * A status of 0 sets result 1 and closes the form; any other status shows the server's error and
 * keeps the form open. Every way out goes through finishActivity, so the same slide-out animation
 * always plays.
 */
package com.obrovel.mzwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The delivery-address form. "param_name_type" says what the address is for: 1 a store good
 * ("param_name_id" the good, exchanged with this address; with "exchange" false the id is an
 * exchange record whose address changes), 2 an egg prize, 3 a trial application. "goodsName" is the
 * title and "goodsPicUrl" the good's picture. A submitted address returns result 1; back returns 0.
 */
public class PopActivity extends BaseActivity {

	private static final String TAG = "PopActivity";

	private Context context;
	/**
	 * Kept as the string from the Intent and sent unchanged; if the extra is missing, the string
	 * concatenation in submit() sends the text "null".
	 */
	private String id;
	private int type;
	private boolean exchange;

	private EditText recipients;
	private EditText telPhoneNum;
	private EditText district;
	private EditText detailAddress;
	private EditText postcode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop);
		context = this;
		Intent intent = getIntent();
		id = intent.getStringExtra("param_name_id");
		// Type defaults to 1 and exchange to true, so an Intent without these extras is treated as
		// exchanging a store good.
		type = intent.getIntExtra("param_name_type", 1);
		exchange = intent.getBooleanExtra("exchange", true);
		String goodsName = intent.getStringExtra("goodsName");
		String goodsPicUrl = intent.getStringExtra("goodsPicUrl");

		// Without a name, the title text from the layout stays.
		if (!TextUtils.isEmpty(goodsName)) {
			((TextView) findViewById(R.id.detail_title)).setText(goodsName);
		}
		ImageView goodsPic = (ImageView) findViewById(R.id.status_iamge);
		if (TextUtils.isEmpty(goodsPicUrl)) {
			goodsPic.setVisibility(View.GONE);
		} else {
			// The picture loads through the app's shared image loader, with its display options
			// and first-show listener.
			MZApplictation.imageLoader.displayImage(goodsPicUrl, goodsPic, MZApplictation.picOption,
					MZApplictation.animateFirstListener);
		}

		recipients = (EditText) findViewById(R.id.recipients);
		telPhoneNum = (EditText) findViewById(R.id.tel_phone_num);
		district = (EditText) findViewById(R.id.tpop2_tv);
		detailAddress = (EditText) findViewById(R.id.detail_address);
		postcode = (EditText) findViewById(R.id.postcode);

		findViewById(R.id.address_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		findViewById(R.id.address_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/** 提交收货地址 */
	private void submit() {
		// The network flag is checked first, so an offline tap neither validates the form nor
		// opens the progress dialog.
		if (!MZApplictation.netWork) {
			Toast.makeText(context, "网络不给力！", Toast.LENGTH_SHORT).show();
			return;
		}
		String receiver = recipients.getText().toString().trim();
		String mobile = telPhoneNum.getText().toString().trim();
		String area = district.getText().toString().trim();
		String address = detailAddress.getText().toString().trim();
		// The postcode may stay empty; the other four are needed to deliver.
		if (receiver.length() == 0 || mobile.length() == 0 || area.length() == 0 || address.length() == 0) {
			Toast.makeText(context, "请填写完整的收货信息", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("type", type + "");
		// Sent as "1" or "0" rather than as "true" or "false".
		params.put("exchange", exchange ? "1" : "0");
		params.put("receiver", receiver);
		params.put("mobile", mobile);
		params.put("district", area);
		params.put("address", address);
		// The postcode may be an empty string and is still sent.
		params.put("postcode", postcode.getText().toString().trim());
		// The callback closes this dialog on every reply, empty or not, before it reads the
		// content.
		Util.showProgressDialog(context, null, "正在提交...");
		JsonDataAsyncTask.getInstance().post(new JsonDataAsyncTaskCallback() {
			@Override
			public void jsonDataAsyncTaskFinish(String content, String key) {
				Log.e(TAG, "content=" + content);
				Util.dismissDialog();
				// An empty reply counts as a failed submission, and the form stays open for
				// another try.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(context, "提交失败~", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(content);
					// optInt gives 0 for a missing status, which is read the same as success.
					if (jsonObject.optInt("status") == 0) {
						// Only an exchange of a store good (type 1 with exchange true) says 兑换成功;
						// address changes, egg prizes and trials say 提交成功.
						Toast.makeText(context, type == 1 && exchange ? "兑换成功" : "提交成功", Toast.LENGTH_SHORT).show();
						// Result code 1 tells the caller the address was saved; the back paths
						// never set a result.
						setResult(1);
						finishActivity();
					} else {
						// The server's error text is shown and the form stays open with its input
						// kept.
						Toast.makeText(context, "" + jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(context, "提交失败~", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, "http://qa.example/mobile/address", params, UUID.randomUUID().toString());
	}

	private void finishActivity() {
		finish();
		// Called right after finish() so the custom transition applies to this close.
		overridePendingTransition(R.anim.activity_show, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it closes with the same animation as the on-screen back button,
		// and no result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
