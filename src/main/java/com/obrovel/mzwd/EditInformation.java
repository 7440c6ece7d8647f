/*
 * Lets the signed-in user edit their profile and run two small tests that fill in skin age and
 * skin type. onCreate prefills the fields from MZApplictation.user. It also sets up a date-picker
 * overlay that writes "yyyy-M-d" into the birthday text, two list dialogs, and a 16-checkbox age
 * test whose checked count is kept in count. The FirstTest quiz reports back through
 * SetInformation's static fields. ageTitle is shared by the age dialog, the test and post, so
 * whichever ran last decides the age sent. The confirm button calls post, which validates, splits
 * the zone and sends the form.
 */
package com.obrovel.mzwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.obrovel.mzwd.frame.HomeFragment;
import com.obrovel.mzwd.frame.TRYFragment;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.FirstTest;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料: nickname, birthday, job, zone, skin age (list or 16-symptom test) and skin type (list
 * or the FirstTest quiz), prefilled from MZApplictation.user. Saving posts them to update_profile;
 * on success the user object takes the new values and the screen finishes with RESULT_OK, which
 * makes HomeFragment reload the profile. Leaving by back returns RESULT_CANCELED.
 */
public class EditInformation extends BaseActivity{

	private TextView my_birthday;
	/**
	 * month is 0-based, as Calendar and DatePicker give it. It is displayed plus one.
	 */
	private int year, month, day;
	private EditText mynick;
	private EditText my_job;
	/** 地区: "省 市", split at the first space into province and city when saved. */
	private EditText my_zone;
	private TextView age;
	private TextView my_skin;
	private LinearLayout edit_add_layout;
	private LinearLayout edit_age_layout;
	private LinearLayout edit_fuzhi_layout;
	private LinearLayout edit_layout;
	/**
	 * Fetched again on every hideSoftInput call.
	 */
	InputMethodManager imm;
	/**
	 * Symptom lines of the age test; one checkbox is built per entry, and only how many are
	 * checked matters.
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
	 * Choices of the age dialog; the test writes its own labels, such as "24岁以下", which are not in
	 * this list.
	 */
	private String[] skinAges = { "17岁以下", "17-20岁", "20-24岁", "25-30岁", "30-35岁","35岁以上" };
	private String[] skinTypes = { "干性肌肤", "油性肌肤", "混合性肌肤", "中性肌肤", "敏感性肌肤" };
	/**
	 * Skin age sent by post, taken from the saved profile, the age dialog or the test result; null
	 * if none of these ran, and post then sends an empty string.
	 */
	private String ageTitle;

	/**
	 * Number of currently checked symptom boxes, kept by each checkbox listener, so it ranges from
	 * 0 to 16.
	 */
	private int count = 0;

	/**
	 * Explanation text shown with the age test result.
	 */
	String show_age_content = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_information);

		mynick = (EditText) findViewById(R.id.mynick);
		my_birthday = (TextView) findViewById(R.id.my_birthday);
		my_job = (EditText) findViewById(R.id.my_job);
		my_zone = (EditText) findViewById(R.id.my_zone);
		age = (TextView) findViewById(R.id.age);
		my_skin = (TextView) findViewById(R.id.my_skin);
		edit_age_layout = (LinearLayout) findViewById(R.id.edit_age_layout);
		edit_fuzhi_layout = (LinearLayout) findViewById(R.id.edit_fuzhi_layout);
		edit_layout = (LinearLayout) findViewById(R.id.edit_layout);
		edit_add_layout = (LinearLayout) findViewById(R.id.edit_add_layout);

		// 用当前用户的资料填写
		if (MZApplictation.user != null) {
			mynick.setText(MZApplictation.user.getUsername());
			my_birthday.setText(MZApplictation.user.getBirthday());
			my_job.setText(MZApplictation.user.getJob());
			String province = MZApplictation.user.getProvince() == null ? "" : MZApplictation.user.getProvince();
			String city = MZApplictation.user.getCity() == null ? "" : MZApplictation.user.getCity();
			// Province and city are joined with a space so post can split them again; trim drops
			// the space when either part is empty, e.g. province "广东" and city "" give "广东".
			my_zone.setText((province + " " + city).trim());
			// A missing or empty saved age leaves ageTitle null and the view showing its layout
			// text.
			if (MZApplictation.user.getSkin_age() != null && !MZApplictation.user.getSkin_age().equals("")) {
				ageTitle = MZApplictation.user.getSkin_age();
				age.setText(ageTitle);
			}
			my_skin.setText(MZApplictation.user.getSkin_type());
		}

		final RelativeLayout date_pick = (RelativeLayout) findViewById(R.id.date_pick);
		// The empty listener makes the overlay consume taps, so they don't reach the form
		// underneath.
		date_pick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// The picker starts at the saved birthday ("yyyy-M-d"), else at today's date.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
		String birthday = my_birthday.getText().toString();
		// Only a dash-separated triple of numbers is parsed; anything else, including an empty
		// birthday, keeps today's date. Example: "1990-5-3" gives year 1990, month 4, day 3.
		if (birthday.matches("\\d+-\\d+-\\d+")) {
			String[] date = birthday.split("-");
			year = Integer.parseInt(date[0]);
			month = Integer.parseInt(date[1]) - 1;
			day = Integer.parseInt(date[2]);
		}

		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		datePicker.init(year, month, day, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				EditInformation.this.year = year;
				EditInformation.this.month = monthOfYear;
				EditInformation.this.day = dayOfMonth;
				// Each change writes the birthday at once, so the confirm and cancel buttons only
				// hide the overlay, and cancel doesn't undo a changed date.
				my_birthday.setText(new StringBuilder().append(
						EditInformation.this.year).append("-")
						.append(EditInformation.this.month + 1).append("-")
						.append(EditInformation.this.day));
			}
		});

		findViewById(R.id.date_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EditInformation.this, "modify_birthday_count");
				date_pick.setVisibility(View.VISIBLE);
				hideSoftInput();
				// Opening the picker writes the held date immediately, so an empty birthday
				// becomes today's date even if the user then cancels.
				my_birthday.setText(new StringBuilder().append(year)
						.append("-").append(month + 1).append("-").append(day));
			}
		});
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

		// The empty listener makes the skin-type quiz overlay consume taps meant for the form
		// below.
		edit_fuzhi_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		age.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(EditInformation.this)
						.setTitle("请选择肌肤年龄")
						.setItems(skinAges, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Choosing from the list replaces any earlier test result in both
								// the view and ageTitle.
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
		my_skin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(EditInformation.this).setTitle("请选择肤质")
						.setItems(skinTypes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the view changes; post reads the skin type back from this
								// text.
								my_skin.setText(skinTypes[which]);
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

		// 肌肤年龄测试的 16 个症状
		LayoutParams param = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dpToPx(EditInformation.this, 21));
		param.topMargin = 5;
		param.bottomMargin = 5;
		param.leftMargin = 5;
		param.rightMargin = 5;
		LayoutParams lp2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		lp2.topMargin = 8;
		lp2.bottomMargin = 8;
		// Each symptom gets a checkbox followed by a 1-pixel divider layout, so edit_layout gains
		// 32 children.
		for (int i = 0; i < list.length; i++) {
			LinearLayout item_layout = new LinearLayout(EditInformation.this);
			item_layout.setLayoutParams(lp2);
			item_layout.setBackgroundResource(R.drawable.setting_long_line);

			CheckBox ck = new CheckBox(EditInformation.this);
			ck.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			ck.setButtonDrawable(R.drawable.checkbox_selector);
			ck.setText(list[i]);
			ck.setTextColor(Color.parseColor("#606366"));
			ck.setLayoutParams(param);
			ck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// count follows each box's own state, so checking and then unchecking the same
					// box restores it.
					if (isChecked) {
						count++;
					} else {
						count--;
					}
				}
			});
			edit_layout.addView(ck);
			edit_layout.addView(item_layout);
		}

		findViewById(R.id.edit_tijiao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same scoring as SetInformation: the number of checked symptoms picks the age.
				if(count ==0)
				{
					// With nothing checked, the result panel stays hidden and ageTitle keeps its
					// earlier value.
					Toast.makeText(EditInformation.this, "您还没有选择.", Toast.LENGTH_SHORT).show();
					return;
				}else if(count<=2)
				{
					ageTitle = "24岁以下";
					show_age_content="新陈代谢及修复能力非常理想，即使出现一些小毛病，也能迅速修复。";
				}else if(count>=3&&count <= 8)
				{
					// Example: 5 checked boxes fall in 3 to 8 and give "25-30岁".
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

				// The test panel is hidden and the result panel shown over the form; its button
				// only hides the result again.
				final LinearLayout edit_result_layout = (LinearLayout) findViewById(R.id.edit_result_layout);
				TextView edit_result_title = (TextView) findViewById(R.id.edit_result_title);
				TextView edit_result_content =(TextView) findViewById(R.id.edit_result_content);

				edit_result_title.setText(ageTitle);
				edit_result_content.setText(show_age_content);
				edit_result_layout.setVisibility(View.VISIBLE);

				age.setText(ageTitle);
				edit_age_layout.setVisibility(View.GONE);

				Button edit_test_know = (Button)findViewById(R.id.edit_test_know);
				// Each submit sets a fresh listener, which replaces the previous one rather than
				// adding to it.
				edit_test_know.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						edit_result_layout.setVisibility(View.GONE);
					}
				});
			}
		});

		findViewById(R.id.edit_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving here finishes without setResult, so the caller gets
						// RESULT_CANCELED and nothing is sent.
						finish();
					}
				});

		findViewById(R.id.back_age).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_age_layout.setVisibility(View.GONE);
			}
		});

		findViewById(R.id.back_fuzhi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edit_fuzhi_layout.setVisibility(View.GONE);
			}
		});

		// FirstTest reports its result through SetInformation's statics: pointed at this
		// screen's views, the quiz writes the skin type into my_skin and closes this overlay.
		SetInformation.pifu = my_skin;
		SetInformation.fuzhi_layout = edit_fuzhi_layout;
		FirstTest test = new FirstTest(this);
		edit_add_layout.addView(test);

		findViewById(R.id.edit_skin_test).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EditInformation.this, "skin_age_nature_count");
				edit_fuzhi_layout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
		});

		findViewById(R.id.edit_age_test).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EditInformation.this, "skin_age_testing_count");
				edit_age_layout.setVisibility(View.VISIBLE);
				hideSoftInput();
			}
		});
		findViewById(R.id.edit_confirm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EditInformation.this, "modify_done_count");
				post();
			}
		});
	}

	private void hideSoftInput()
	{
		imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The window token is shared by every view in the window, so this closes the keyboard
		// whichever field had focus.
		imm.hideSoftInputFromWindow(mynick.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sends nickname, birthday, job, province, city, skin type and skin age. A nickname and a skin
	 * type are required. On status "0" the values are copied into MZApplictation.user and the
	 * screen finishes with RESULT_OK.
	 */
	private void post() {
		final String nick = mynick.getText().toString();
		final String skin = my_skin.getText().toString();
		// A nickname and a skin type are required; either one empty stops the post before any
		// request.
		if (nick.equals("")) {
			Toast.makeText(this, "请填写用户名.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (skin.equals("")) {
			Toast.makeText(this, "请选择肤质类型.", Toast.LENGTH_SHORT).show();
			return;
		}
		final String birthday = my_birthday.getText().toString();
		final String job = my_job.getText().toString();
		// Whitespace runs split the zone into at most two parts, so "广东 广州 天河" gives province "广东"
		// and city "广州 天河". An empty zone gives province "" and city "", because splitting ""
		// yields one empty element.
		String[] zone = my_zone.getText().toString().trim().split("\\s+", 2);
		final String province = zone[0];
		final String city = zone.length > 1 ? zone[1] : "";

		Map<String, String> params = new HashMap<String, String>();
		params.put("username", nick);
		params.put("birthday", birthday);
		params.put("job", job);
		params.put("province", province);
		params.put("city", city);
		params.put("skin", skin);
		// A null ageTitle goes to the server as an empty string, though the user object below is
		// given the null itself.
		params.put("age", ageTitle == null ? "" : ageTitle);

		JsonDataAsyncTask.getInstance().post(
				new JsonDataAsyncTaskCallback() {
					@Override
					public void jsonDataAsyncTaskFinish(String content,
							String key) {
						// A null content means the request failed; the form stays open with its
						// values.
						if (content != null) {
							try {
								JSONObject jsonObject = new JSONObject(content);
								// getString throws when status is missing, and the catch only
								// prints it, leaving the screen open.
								String status = jsonObject.getString("status");
								// Status is compared as text; the shared user is changed only
								// after the server accepts the values.
								if ("0".equals(status)) {
									Toast.makeText(EditInformation.this,
											"修改个人信息成功.",
											Toast.LENGTH_SHORT).show();
									if (MZApplictation.user != null) {
										MZApplictation.user.setUsername(nick);
										MZApplictation.user.setBirthday(birthday);
										MZApplictation.user.setJob(job);
										MZApplictation.user.setProvince(province);
										MZApplictation.user.setCity(city);
										MZApplictation.user.setSkin_type(skin);
										MZApplictation.user.setSkin_age(ageTitle);
										// The profile's name line, and the menu's when MainActivity resumes, show the new name.
										HomeFragment.home_user_name.setText(nick);
										// Raises TRYFragment's static flag, which is read outside
										// this screen.
										TRYFragment.flag = true;
									}
									setResult(RESULT_OK);
									finish();
								} else {
									Toast.makeText(EditInformation.this,
											"修改个人信息失败.",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(EditInformation.this, "网络不给力！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, "http://api.example/mobile/update_profile",
				params, UUID.randomUUID().toString());
	}
}
