/*
 * Runs a profile screen where the user enters a nickname and picks a birthday on a DatePicker
 * panel. The user also chooses a skin age and a skin type from list dialogs, or fills in a 16-item
 * checklist whose checked count is mapped to a skin-age band with a description. The fields
 * ageTitle and the static fuzhiValue carry these choices from the dialogs and the checklist to the
 * back button and to post(). post() sends the nickname, skin type and birthday text through
 * JsonDataAsyncTask. On status "0" it updates MZApplictation.user and moves to FirstLoginActivity.
 */
package com.obrovel.mzwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hers.android.constant.async.JsonDataAsyncTask;
import cn.hers.android.constant.callback.JsonDataAsyncTaskCallback;
import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.FirstTest;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SetInformation extends BaseActivity{

	private TextView my_birthday;
	/**
	 * Calendar and DatePicker months are 0-based, so month is shown as month + 1. For example, day
	 * 5 with month 2 is written "year-3-5", with no zero padding.
	 */
	private int year, month, day;
	private EditText nick;
	public LinearLayout add_layout;
	private TextView age;
	public static TextView pifu;
	private LinearLayout age_layout;
	public static LinearLayout fuzhi_layout;
	private LinearLayout root_layout;
	InputMethodManager imm;
	/**
	 * Checklist statements; the loop in onCreate turns each one into a CheckBox, in array order.
	 */
	private String[] list = {"1、皮肤无光泽,粗糙.", "2、原来有雀斑,班痕颜色加深，数量或面积加大.","3、肌肉松驰,颧骨增高,嘴角下垂。" ,
			"4、肌肤脆弱,遇冷热刺激会发红 ,疼痛 ,甚至脱屑.","5、出现双下巴.", "6、颈部出现皱纹.", "7、面部毛孔变粗,特别是鼻尖鼻翼.",
			"8、面色暗淡、发黄、休息后也难以恢复.", "9、眼和嘴角出现细小皱纹、笑时更为明显.",
			"10、出现眼袋.","11、出现黑眼圈.","12、洗面后皮肤有紧绷感,靠涂乳液才能舒缓.",
			"13、面部蒸发水分较快,乳液也不够滋润.",
			"14、平时无保养习惯,也不做面膜.",
			"15、经常做“蒸面”.",
			"16、不易上妆,易脱妆."
			};

	/**
	 * Number of checklist boxes that are currently ticked, kept up to date by each box's listener
	 * and read by the submit button.
	 */
	private int count = 0;

	/**
	 * Description shown with the band that the checklist submit picks; it stays "" until a submit
	 * with at least one box ticked.
	 */
	String show_age_content = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setinformation);

		my_birthday = (TextView) findViewById(R.id.my_birthday);
		// Registering even an empty listener makes the panel clickable, so taps on it are consumed
		// instead of reaching views underneath.
		final RelativeLayout date_pick = (RelativeLayout) findViewById(R.id.date_pick);
		date_pick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		// The picker and the year, month and day fields start at the current date.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);

		// Each change copies the picked date into the fields and rewrites the birthday text at
		// once, so the confirm button has nothing left to apply.
		datePicker.init(year, month, day, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				SetInformation.this.year = year;
				SetInformation.this.month = monthOfYear;
				SetInformation.this.day = dayOfMonth;
				my_birthday.setText(new StringBuilder().append(
						SetInformation.this.year).append("-")
						.append(SetInformation.this.month + 1).append("-")
						.append(SetInformation.this.day));
			}
		});

		RelativeLayout date_layout = (RelativeLayout) findViewById(R.id.date_layout);
		date_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SetInformation.this, "modify_birthday_count");
				date_pick.setVisibility(View.VISIBLE);
				// The birthday text is filled from the fields when the panel opens, so it shows
				// today's date until the picker is moved.
				my_birthday.setText(new StringBuilder().append(year)
						.append("-").append(month + 1).append("-").append(day));
			}
		});
		// Cancel only hides the panel, and any date already picked stays in the fields and the
		// text, since the change listener has written it.
		findViewById(R.id.date_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						date_pick.setVisibility(View.GONE);
					}
				});
		findViewById(R.id.date_confirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						date_pick.setVisibility(View.GONE);
					}
				});

		// The empty listener makes this panel clickable, so taps on it do not reach views behind
		// it.
		fuzhi_layout = (LinearLayout) findViewById(R.id.fuzhi_layout);
		fuzhi_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		age_layout = (LinearLayout) findViewById(R.id.age_layout);
		nick = (EditText) findViewById(R.id.nick);
		age = (TextView) findViewById(R.id.age);
		pifu = (TextView) findViewById(R.id.pifu);
		root_layout = (LinearLayout) findViewById(R.id.layout);
		
		
		
		// skinAges is the field declared below onCreate. The dialog index selects from it, and the
		// chosen label also becomes ageTitle.
		skinAges = new String[] { "17岁以下", "17-20岁", "20-24岁", "25-30岁", "30-35岁","35岁以上" };
		// Picking a row writes that label into both the age text and ageTitle; the negative button
		// closes the dialog and leaves both unchanged.
		age.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				new AlertDialog.Builder(SetInformation.this)
						.setTitle("请选择您的肤质")
						.setItems(skinAges, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								age.setText(skinAges[which]);
								ageTitle = skinAges[which];
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface d,
											int which) {
										d.dismiss();
									}
								}).show();

			}
		});
		skinTypes = new String[] { "干性肌肤", "油性肌肤", "混合性肌肤", "中性肌肤", "敏感性肌肤" };
		// Picking a row sets the skin-type text and the static fuzhiValue, which post() and the
		// back button both require.
		pifu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(SetInformation.this).setTitle("请选择肤质")
						.setItems(skinTypes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								pifu.setText(skinTypes[which]);
								fuzhiValue = skinTypes[which];
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface d,
											int which) {
										d.dismiss();
									}
								}).show();
			}
		});

		// Each checkbox is full width and 21dp high; the margins are raw pixels, not dp.
		LayoutParams param = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dpToPx(SetInformation.this, 21));
		param.topMargin = 5;
		param.bottomMargin = 5;
		param.leftMargin = 5;
		param.rightMargin = 5;
		// A 1px-high divider with the line drawable as its background, spaced 8px above and below.
		LayoutParams lp2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp2.topMargin = 8;
		lp2.bottomMargin = 8;
		// Adds 16 checkbox/divider pairs after whatever root_layout already holds from the layout
		// file.
		for (int i = 0; i < list.length; i++) {
			LinearLayout item_layout = new LinearLayout(SetInformation.this);
			item_layout.setLayoutParams(lp2);
			item_layout.setBackgroundResource(R.drawable.setting_long_line);

			CheckBox ck = new CheckBox(SetInformation.this);
			ck.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			ck.setButtonDrawable(R.drawable.checkbox_selector);
			ck.setId(i);
			ck.setText(list[i]);
			ck.setTextColor(Color.parseColor("#606366"));
			ck.setLayoutParams(param);
			ck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The ticked count moves by one per toggle, so count always equals the number
					// of boxes currently ticked.
					if (isChecked) {
						count++;
					} else {
						count--;
					}
				}
			});
			root_layout.addView(ck);
			root_layout.addView(item_layout);
		}

		findViewById(R.id.tijiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Maps the ticked count to a band: 0 shows a toast and stops, 1–2 maps to "24岁以下",
				// 3–8 to "25-30岁", 9–12 to "30-35岁" and 13–16 to "35岁以上". For example, 5 ticks
				// gives "25-30岁". The band also overwrites any age picked in the dialog.
				if(count ==0)
				{
					Toast.makeText(SetInformation.this, "您还没有选择.", Toast.LENGTH_SHORT).show();
					return;
				}else if(count<=2)
				{
					ageTitle = "24岁以下";
					show_age_content="新陈代谢及修复能力非常理想，即使出现一些小毛病，也能迅速修复。";
				}else if(count>=3&&count <= 8)
				{
					ageTitle = "25-30岁";
					show_age_content="你的皮肤已开始走下坡路，皮肤水分逐渐减少，容易出现一些小问题，但皮肤本身仍有较强的抵抗力，弹性还不错。";
				}else if(count>=9&&count <= 12)
				{
					ageTitle = "30-35岁";
					show_age_content="你的肌肤弹性和保湿性已明显衰退，由于结婚、生育的影响引起内分泌的变坏，激素分泌容易紊乱，皮肤易出现皱纹、黑斑等现。";
				}else if(count > 12)
				{
					ageTitle = "35岁以上";
					show_age_content="你的皮肤已经进入衰老的阶段，所以，特别要注意平时的皮肤保养，建议用一些含有维生素E等维生素或其他特殊营养成分的滋润化妆品，同时更要注意定期做一次整个的皮肤护理。";
				}

				// Shows the band and its text in the result panel, copies the band into the age
				// field, and closes the checklist panel.
				final LinearLayout setting_result_layout = (LinearLayout) findViewById(R.id.setting_result_layout);
				TextView setting_result_title = (TextView) findViewById(R.id.setting_result_title);
				TextView setting_result_content =(TextView) findViewById(R.id.setting_result_content);
				
				setting_result_title.setText(ageTitle);
				setting_result_content.setText(show_age_content);
				setting_result_layout.setVisibility(View.VISIBLE);
				
				age.setText(ageTitle);
				age_layout.setVisibility(View.GONE);
				
				Button setting_test_know = (Button)findViewById(R.id.setting_test_know);
				// The acknowledge button is given a new listener on every submit, and it only
				// hides the result panel.
				setting_test_know.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setting_result_layout.setVisibility(View.GONE);
					}
				});
			}
		});

		findViewById(R.id.setinforation_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks are made in order (nickname, then ageTitle, then fuzhiValue), so
						// only the first missing value is reported. The screen closes only when
						// all three are set, and a nickname made of spaces counts as filled.
						if (nick.getText().toString().equals("") || ageTitle == null ||fuzhiValue == null ) {
							if (nick.getText().toString().equals("")) {
								Toast.makeText(SetInformation.this, "请填写用户名.",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (ageTitle == null) {
								Toast.makeText(SetInformation.this, "请填写肌肤年龄.",
										Toast.LENGTH_SHORT).show();
								return;
							}
							if (fuzhiValue == null) {
								Toast.makeText(SetInformation.this, "请选择肤质类型.",
										Toast.LENGTH_SHORT).show();
								return;
							}
						} else {
							finish();
						}
					}
				});
		
		// These back buttons only hide their panels; ticked boxes and the chosen values remain.
		findViewById(R.id.back_age).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				age_layout.setVisibility(View.GONE);
			}
		});
		
		findViewById(R.id.back_fuzhi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fuzhi_layout.setVisibility(View.GONE);
			}
		});
		
		// Pre-fills the nickname when a user is loaded; otherwise the field starts empty.
		if (MZApplictation.user != null) {
			nick.setText(MZApplictation.user.getUsername());
		}
		
		
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		// A FirstTest view is created with this activity and appended to add_layout.
		FirstTest test = new FirstTest(this);
		add_layout.addView(test);
		
		// Opens the skin-type panel after logging an analytics event, and hides the keyboard so it
		// does not cover the panel.
		findViewById(R.id.fuzhi_test).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SetInformation.this, "skin_age_nature_count");
				fuzhi_layout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
		});
		
		// Opens the checklist panel the same way, with its own analytics event.
		findViewById(R.id.age_test).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SetInformation.this, "skin_age_testing_count");
				age_layout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
		});
		// Logs the analytics event before post() validates, so an attempt that fails validation is
		// still counted.
		findViewById(R.id.set_queding).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SetInformation.this, "modify_done_count");
				post();
			}
		});
	}
	private String[] skinAges=null;
	/**
	 * Null until the age dialog or a checklist submit sets it; the back button requires it, and
	 * post() copies it into the user.
	 */
	private String ageTitle;
	private void hideSoftInput()
	{
		
		// The token of nick's window is used to hide whatever keyboard belongs to that window.
		imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS: a keyboard shown with SHOW_FORCED stays up.
		imm.hideSoftInputFromWindow(nick.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);			
	}
	/**
	 * Labels for the skin-type dialog; the chosen one is stored in fuzhiValue.
	 */
	private String[] skinTypes=null;
	/**
	 * Sends the nickname, skin type and birthday text. Skin age is not required here, and the
	 * birthday is an empty string until the date row has been opened. On status "0" the sent
	 * values and ageTitle are copied into MZApplictation.user, if one is loaded, before moving on.
	 */
	private void post() {
		// Needs a non-empty nickname and a chosen skin type; otherwise the else branches toast
		// whichever is missing, nickname first.
		if (!nick.getText().toString().equals("") && fuzhiValue != null) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("username", nick.getText().toString());
			params.put("skin", fuzhiValue);
			params.put("birthday", my_birthday.getText().toString());

			// Each request gets a random UUID key; the callback ignores the key it receives.
			JsonDataAsyncTask.getInstance().post(
					new JsonDataAsyncTaskCallback() {
						@Override
						public void jsonDataAsyncTaskFinish(String content,
								String key) {
							// A null response shows nothing and leaves the screen open.
							if (content != null) {
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									String status = jsonObject
											.getString("status");
									// Any status other than "0" shows the failure toast. A body
									// without "status" makes getString throw, and the catch only
									// prints the stack trace.
									if ("0".equals(status)) {
										Toast.makeText(SetInformation.this,
												"设置个人信息成功.",
												Toast.LENGTH_SHORT).show();
										if (MZApplictation.user != null) {
											MZApplictation.user
													.setUsername(nick.getText()
															.toString());
											MZApplictation.user
													.setSkin_age(ageTitle);
											MZApplictation.user
													.setSkin_type(fuzhiValue);
											MZApplictation.user.setBirthday(my_birthday.getText()
															.toString());
										}
										// Moves on to FirstLoginActivity and closes this screen,
										// so back navigation does not return here.
										Intent intent = new Intent(
												SetInformation.this,
												FirstLoginActivity.class);
										SetInformation.this
												.startActivity(intent);
										SetInformation.this.finish();
									} else {
										Toast.makeText(SetInformation.this,
												"设置个人信息失败.",
												Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, "http://api.example/mobile/update_profile",
					params, UUID.randomUUID().toString());
		} else if (nick.getText().toString().equals("")) {
			Toast.makeText(this, "请填写用户名.", Toast.LENGTH_SHORT).show();
		} else if (fuzhiValue == null) {
			Toast.makeText(this, "请选择肤质类型.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Being static, the value outlives this activity, so a later SetInformation instance starts
	 * with the previous choice already set.
	 */
	public static String fuzhiValue ;
}
