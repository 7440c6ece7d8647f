/*
 * Pull header for XListView. The inflated container's layout height is the visible height the list
 * changes while pulling. The content's height is read from its layout once in init and marks the
 * refresh threshold. setState swaps the arrow, spinner and hint only on a real change, and the
 * refreshing state also makes the header at least content height.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrovel.mzwd.R;

/**
 * Pull-to-refresh header of XListView, the list's row at position 0. Its visible height is 0
 * until the list is pulled down; the content (hint, time, arrow, spinner) sits at its bottom.
 */
public class XListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private View mContent;
	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Starts at STATE_NORMAL, so setState(STATE_NORMAL) before any other state returns at once and
	 * leaves the views as inflated.
	 */
	private int mState = STATE_NORMAL;
	private int mContentHeight;

	public XListViewHeader(Context context) {
		super(context);
		init();
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.xlistview_header, null);
		// Closed at first: the container is 0 high.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);

		mContent = mContainer.findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
		mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
		mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
		// Taken from the content's layout parameters, so the threshold is the fixed height set in
		// xlistview_header. A wrap or match value there would read as a negative constant.
		mContentHeight = mContent.getLayoutParams().height;
	}

	/**
	 * 0 下拉刷新, 1 松开刷新, 2 正在刷新. State 2 opens the header to its full height, so it shows
	 * even when it is set from outside the list; the list's stopRefresh closes it again.
	 */
	public void setState(int state) {
		// The list calls this on every move while pulling; repeating the current state does
		// nothing.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText("正在刷新...");
			// Only grows the header: one already pulled taller keeps its height until the list
			// resets it.
			if (getVisibleHeight() < mContentHeight) {
				setVisibleHeight(mContentHeight);
			}
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				// The arrow turns half a turn past the threshold and back to 0 in the normal
				// state.
				mArrowImageView.setRotation(180);
				mHintTextView.setText("松开刷新数据");
			} else {
				mArrowImageView.setRotation(0);
				mHintTextView.setText("下拉刷新");
			}
		}
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setVisibleHeight(int height) {
		// Clamped at 0 so the list's upward deltas close the header without going below closed.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}

	/** Height of the content: pulled further than this, a release refreshes. */
	public int getContentHeight() {
		return mContentHeight;
	}

	public void setContentVisible(boolean visible) {
		// INVISIBLE keeps the content's space, so the container height and threshold stay the same
		// when pull-refresh is switched off.
		mContent.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTime(String time) {
		mTimeTextView.setText("最近更新：" + time);
	}
}
