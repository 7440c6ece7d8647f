/*
 * Load-more footer for XListView built from listview_footer. setState swaps the hint text and
 * spinner among four states. The bottom margin of the inflated content records how far the footer
 * is pulled. hide and show switch the content height between 0 and wrap, and record mHidden for
 * XListView's canLoadMore.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrovel.mzwd.R;

/**
 * Load-more footer of XListView (layout listview_footer). Pulling it up past the list's end
 * grows its bottom margin; hide() folds it to 0 height while it stays in the list.
 */
public class XListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_NO_MORE = 3;

	private View mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;
	/**
	 * Read back by XListView to recognise STATE_NO_MORE and keep it from being overwritten.
	 */
	private int mState = STATE_NORMAL;
	private boolean mHidden;

	public XListViewFooter(Context context) {
		super(context);
		init();
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, null);
		// Added with LinearLayout parameters, so the casts in setBottomMargin, getBottomMargin,
		// hide and show hold.
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mProgressBar = (ProgressBar) mContentView.findViewById(R.id.foot_progress);
		mHintView = (TextView) mContentView.findViewById(R.id.foot_more);
		setState(STATE_NORMAL);
	}

	/**
	 * 0 查看更多, 1 松开载入更多, 2 正在加载, 3 加载完毕 (nothing more to load).
	 */
	public void setState(int state) {
		mState = state;
		// Only the loading state shows the spinner. Any other number, including an unknown one,
		// gets the text for its case or 查看更多.
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		} else {
			mProgressBar.setVisibility(View.GONE);
			if (state == STATE_READY) {
				mHintView.setText("松开载入更多");
			} else if (state == STATE_NO_MORE) {
				mHintView.setText("加载完毕");
			} else {
				mHintView.setText("查看更多");
			}
		}
	}

	public int getState() {
		return mState;
	}

	public void setBottomMargin(int height) {
		// Negative margins are clamped to 0, so pushing back past the end just closes the gap.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/**
	 * Only the content's height changes; the footer stays in the list as a row with no height.
	 */
	public void hide() {
		mHidden = true;
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		mHidden = false;
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	public boolean isHidden() {
		return mHidden;
	}
}
