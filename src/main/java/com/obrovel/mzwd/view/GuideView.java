/*
 * Draws a centred row of indicator dots. setCount fills a horizontal RadioGroup with count radio
 * buttons and checks the first one, and setPosition later checks the button at a given index.
 */
package com.obrovel.mzwd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.hers.android.constant.utils.UnitUtil;

import com.obrovel.mzwd.R;

public class GuideView extends LinearLayout {

	RadioGroup mRadioGroup;
	
	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public GuideView(Context context) {
		super(context);
		init();
	}
	
	@SuppressLint("InlinedApi")
	private void init() {
		mRadioGroup = new RadioGroup(getContext());
		mRadioGroup.setOrientation(HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(mRadioGroup, lp);
		this.setGravity(Gravity.CENTER);
	}

	/**
	 * Appends buttons without removing earlier ones. Each dot is 10 dp square, with a 5 px left
	 * and 15 px right margin. count must be at least 1, since the method ends by checking index 0.
	 */
	public void setCount(int count) {
		int dp = UnitUtil.dpToPx(getContext(), 10);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(dp, dp);
		lp.setMargins(5, 0, 15, 0);
		
		for (int i = 0; i < count; ++i) {
			RadioButton mRadioButton = new RadioButton(getContext());
			mRadioButton.setBackgroundResource(R.drawable.guide_check_box);
			// The button drawable is replaced with a colour resource, so only the guide_check_box
			// background shows the checked state.
			mRadioButton.setButtonDrawable(R.color.subtransparent);
			mRadioButton.setPadding(10, 10, 10, 10);
			mRadioGroup.addView(mRadioButton, lp);
		}
		setPosition(0);
	}
	
	/**
	 * position must be between 0 and the number of dots minus 1, or getChildAt returns null and
	 * the call throws.
	 */
	public void setPosition(int position) {
		((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
	}
	
}
