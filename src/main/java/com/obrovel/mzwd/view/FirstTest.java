/*
 * Each question layout is inflated once into its container. Next buttons use answered to check
 * that a choice is made and then reveal the following layout; prev buttons hide their own layout.
 * showResult records the type in result and fills a result layout from TYPE_CONTENT. The shared
 * know listener later copies result into SetInformation's static fields, which must be set before
 * any result is confirmed, and restart then hides every later step and clears all answers.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obrovel.mzwd.R;
import com.obrovel.mzwd.SetInformation;

/**
 * The skin-type quiz (肤质测试): up to five questions, each step shown over the one before it.
 * Frequent redness ends it at question 2 (敏感性肌肤); otherwise the oiliness answers decide
 * after question 4 (油性, 干性 or 中性), and oil on the T-zone only asks question 5 (混合性 or
 * 中性). "我知道了" on the result writes the type into SetInformation.pifu and fuzhiValue and
 * closes SetInformation.fuzhi_layout, the overlay that holds the quiz.
 */
public class FirstTest extends LinearLayout {

	/**
	 * Pairs of type name and description: even indexes hold names, and the next odd index holds
	 * the text shown under that name.
	 */
	private static final String[] TYPE_CONTENT = new String[] {
			"干性肌肤", "皮肤的水分、油分都偏少，容易紧绷、起皮，细纹出现得较早。护理重点是补水保湿，选用滋润型的护肤品。",
			"油性肌肤", "皮脂分泌旺盛，容易油光满面、毛孔粗大，易生粉刺痘痘。护理重点是清洁控油，选用清爽型的护肤品。",
			"混合性肌肤", "T区偏油，两颊正常或偏干。护理时要分区对待：T区清洁控油，两颊补水保湿。",
			"中性肌肤", "水油平衡，皮肤细腻有弹性，是最理想的肤质。护理重点是日常保湿和防晒。",
			"敏感性肌肤", "皮肤较薄，容易发红、发痒、刺痛，对外界刺激反应强。选用温和无刺激的护肤品，新品先在局部试用。" };

	/**
	 * Set by showResult and read when the result is confirmed; null until a result is shown.
	 */
	private String result;

	public FirstTest(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.first_test, this, true);
		// Each container must already be in the tree when its inflate runs, or findViewById
		// returns null, so the order of these calls matters.
		inflater.inflate(R.layout.second_test, (LinearLayout) findViewById(R.id.second_layout), true);
		inflater.inflate(R.layout.third_test, (LinearLayout) findViewById(R.id.third_layout), true);
		inflater.inflate(R.layout.four_test, (LinearLayout) findViewById(R.id.four_layout), true);
		inflater.inflate(R.layout.five_test, (LinearLayout) findViewById(R.id.five_layout), true);
		init();
	}

	private boolean checked(int id) {
		return ((RadioButton) findViewById(id)).isChecked();
	}

	/**
	 * True when any of the given buttons is checked; otherwise a Toast asks for a choice and the
	 * step does not advance.
	 */
	private boolean answered(int... ids) {
		for (int id : ids) {
			if (checked(id)) {
				return true;
			}
		}
		Toast.makeText(getContext(), "请选择一项.", Toast.LENGTH_SHORT).show();
		return false;
	}

	private void show(int id) {
		findViewById(id).setVisibility(View.VISIBLE);
	}

	private void hide(int id) {
		findViewById(id).setVisibility(View.GONE);
	}

	private void showResult(String type, int layout, int title, int content) {
		result = type;
		// Example: "中性肌肤" matches index 6, so index 7 becomes the content text; a type not in the
		// table leaves the content view as it was.
		for (int i = 0; i < TYPE_CONTENT.length; i += 2) {
			if (TYPE_CONTENT[i].equals(type)) {
				((TextView) findViewById(content)).setText(TYPE_CONTENT[i + 1]);
			}
		}
		((TextView) findViewById(title)).setText(type);
		show(layout);
	}

	private void init() {
		findViewById(R.id.first_prev_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the quiz without restart, so answers and open steps remain for the next
				// time.
				SetInformation.fuzhi_layout.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.first_next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (answered(R.id.first_a, R.id.first_b, R.id.first_c)) {
					show(R.id.second_layout);
				}
			}
		});
		findViewById(R.id.second_prev_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide(R.id.second_layout);
			}
		});
		findViewById(R.id.second_next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!answered(R.id.second_a, R.id.second_b, R.id.second_c)) {
					return;
				}
				// second_a ends the quiz as sensitive skin, skipping the later questions.
				if (checked(R.id.second_a)) {
					showResult("敏感性肌肤", R.id.result_layout, R.id.result_title, R.id.result_content);
				} else {
					show(R.id.third_layout);
				}
			}
		});
		findViewById(R.id.third_prev_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide(R.id.third_layout);
			}
		});
		findViewById(R.id.third_next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (answered(R.id.third_a, R.id.third_b, R.id.third_c, R.id.third_d)) {
					show(R.id.four_layout);
				}
			}
		});
		findViewById(R.id.four_prev_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide(R.id.four_layout);
			}
		});
		findViewById(R.id.four_next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!answered(R.id.four_a, R.id.four_b)) {
					return;
				}
				// Oil only on the T-zone needs question 5.
				if (checked(R.id.third_b)) {
					show(R.id.five_layout);
					return;
				}
				// Oiliness: dry answers count -1/-2, oily ones +1/+2.
				int oil = 0;
				if (checked(R.id.first_a)) {
					oil -= 1;
				} else if (checked(R.id.first_b)) {
					oil += 1;
				}
				if (checked(R.id.third_a)) {
					oil += 2;
				} else if (checked(R.id.third_d)) {
					oil -= 2;
				}
				if (checked(R.id.four_a)) {
					oil += 1;
				}
				String type;
				// Scores range from -3 to 4. Examples: first_b, third_a and four_a give 1 + 2 + 1
				// = 4, oily; first_a, third_c and four_b give -1, dry; first_c, third_c and four_a
				// give 1, neutral.
				if (oil >= 2) {
					type = "油性肌肤";
				} else if (oil <= -1) {
					type = "干性肌肤";
				} else {
					type = "中性肌肤";
				}
				showResult(type, R.id.four_result_layout, R.id.four_result_title, R.id.four_result_content);
			}
		});
		findViewById(R.id.five_prev_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide(R.id.five_layout);
			}
		});
		findViewById(R.id.five_next_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!answered(R.id.five_a, R.id.five_b)) {
					return;
				}
				showResult(checked(R.id.five_a) ? "混合性肌肤" : "中性肌肤",
						R.id.five_result_layout, R.id.five_result_title, R.id.five_result_content);
			}
		});

		// One listener serves the three result screens; result holds the type from the last
		// showResult.
		OnClickListener know = new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetInformation.pifu.setText(result);
				SetInformation.fuzhiValue = result;
				SetInformation.fuzhi_layout.setVisibility(View.GONE);
				restart();
			}
		};
		findViewById(R.id.test_know).setOnClickListener(know);
		findViewById(R.id.four_test_know).setOnClickListener(know);
		findViewById(R.id.five_test_know).setOnClickListener(know);
	}

	/** Back to question 1 with no answers, for the next time the quiz is opened. */
	private void restart() {
		int[] layouts = new int[] { R.id.second_layout, R.id.third_layout, R.id.four_layout,
				R.id.five_layout, R.id.result_layout, R.id.four_result_layout, R.id.five_result_layout };
		for (int id : layouts) {
			hide(id);
		}
		int[] buttons = new int[] { R.id.first_a, R.id.second_a, R.id.third_a, R.id.four_a, R.id.five_a };
		// Each listed button's parent must be its RadioGroup. Clearing that group unchecks the
		// whole question, so answered asks again next time.
		for (int id : buttons) {
			((RadioGroup) findViewById(id).getParent()).clearCheck();
		}
	}
}
