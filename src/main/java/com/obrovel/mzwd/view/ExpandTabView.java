/*
 * setValue builds, for each view, a shaded wrapper in mViewArray and a ToggleButton in
 * mToggleButton at the same index, and the button's tag holds that index. A tab click unchecks the
 * previously selected tab, then shows its own wrapper in one shared PopupWindow anchored under the
 * bar, or hides that window when the tab is unchecked. Only one drop-down is open at a time, and
 * selectedButton records the tab it belongs to.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obrovel.mzwd.R;

import java.util.ArrayList;

/**
 * A bar of tabs, each opening its own view (ViewMiddle, ViewLeft…) in a drop-down below the
 * bar. Tapping the open tab again, the shaded area below the drop-down, or back (onPressBack)
 * closes it.
 */
public class ExpandTabView extends LinearLayout {

	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
	private ToggleButton selectedButton;
	private PopupWindow popupWindow;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * One tab per view, labelled with the text of the same index.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// textArray needs at least as many entries as viewArray.
		for (int i = 0; i < viewArray.size(); i++) {
			// The view sits at the top of a shaded area that covers the screen below the bar.
			RelativeLayout r = new RelativeLayout(getContext());
			// ARGB black at about half opacity.
			r.setBackgroundColor(0x80000000);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			r.addView(viewArray.get(i), rl);
			// Taps that the inner view does not handle reach the wrapper and close the drop-down.
			r.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onPressBack();
				}
			});
			mViewArray.add(r);

			ToggleButton tButton = (ToggleButton) LayoutInflater.from(getContext()).inflate(
					R.layout.toggle_button, this, false);
			// No on/off texts: the label stays the tab's title.
			tButton.setTextOn(null);
			tButton.setTextOff(null);
			tButton.setText(textArray.get(i));
			tButton.setTag(i);
			addView(tButton);
			mToggleButton.add(tButton);
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ToggleButton tButton = (ToggleButton) view;
					if (selectedButton != null && selectedButton != tButton) {
						selectedButton.setChecked(false);
					}
					selectedButton = tButton;
					// A ToggleButton flips its checked state before onClick runs, so checked means
					// the tab was just opened and unchecked means it was tapped while open.
					if (tButton.isChecked()) {
						showPopup((Integer) tButton.getTag());
					} else {
						hidePopup();
					}
				}
			});
		}
	}

	private void showPopup(int position) {
		if (popupWindow == null) {
			// Created once and reused for all tabs. It is not focusable, so the back key stays
			// with the activity and must reach the drop-down through onPressBack.
			popupWindow = new PopupWindow(getContext());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(null);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
		}
		// An open drop-down is dismissed before its content is swapped, so switching tabs replaces
		// it.
		hidePopup();
		popupWindow.setContentView(mViewArray.get(position));
		popupWindow.showAsDropDown(this, 0, 0);
	}

	private void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Closes an open drop-down and unchecks its tab. Returns true when one was open.
	 */
	public boolean onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (selectedButton != null) {
				selectedButton.setChecked(false);
			}
			return true;
		}
		return false;
	}

	public void setTitle(String valueText, int position) {
		// Positions past the last tab are ignored.
		if (position < mToggleButton.size()) {
			mToggleButton.get(position).setText(valueText);
		}
	}

	/** The tab's label, "" for a tab that does not exist. */
	public String getTitle(int position) {
		if (position < mToggleButton.size() && mToggleButton.get(position).getText() != null) {
			return mToggleButton.get(position).getText().toString();
		}
		return "";
	}
}
