/*
 * Turns touch moves into size changes on XListViewHeader and XListViewFooter. On release it
 * decides whether to call onRefresh or start a load-more. mPullRefreshing and mPullLoading hold
 * the running operation until stopRefresh or stopLoadMore, and block a second one meanwhile. The
 * list is its own scroll listener and passes every event on to the caller's listener. Pull-to-load
 * is off until setPullLoadEnable(true), since mEnablePullLoad starts false.
 */
package com.obrovel.mzwd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header at position 0 (added here, before any header of the
 * caller) and a load-more footer after the rows (added by the first setAdapter). Pulling the
 * header down past its height and releasing calls onRefresh; pulling the footer up, or tapping
 * it, calls onLoadMore. The caller ends each with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Pull distance is divided by this, so the header follows the finger at about half speed. */
	private final static float OFFSET_RADIO = 1.8f;
	/** Footer pulled up further than this (px) loads more on release. */
	private final static int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no gesture is being tracked; the next event's raw Y then becomes the start.
	 */
	private float mLastY = -1;
	private AbsListView.OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	public XListViewHeader mHeaderView;
	private boolean mEnablePullRefresh = true;
	/**
	 * True from a release past the threshold, or from setPullRefreshEnable2, until stopRefresh.
	 * While it is true, pulling does not change the header's state, and the header rests at
	 * content height.
	 */
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	/**
	 * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable(true). While it is
	 * set, canLoadMore refuses another load.
	 */
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Goes to super directly because the override below only stores the caller's listener and
		// would never register this list.
		super.setOnScrollListener(this);
		mHeaderView = new XListViewHeader(context);
		// Added in the constructor, so it is always header 0, and getCount includes it.
		addHeaderView(mHeaderView);
		mFooterView = new XListViewFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after every header, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setContentVisible(enable);
	}

	/**
	 * Like setPullRefreshEnable, and when enabling also shows the header as refreshing, for a
	 * refresh the caller starts itself (its onLoad then calls stopRefresh).
	 */
	public void setPullRefreshEnable2(boolean enable) {
		setPullRefreshEnable(enable);
		if (enable) {
			// Shows the refreshing header without calling onRefresh. setState(STATE_REFRESHING)
			// also opens it to content height.
			mPullRefreshing = true;
			mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// A disabled footer folds to zero height and loses its click listener. canLoadMore stays
		// false while it is hidden.
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
			mFooterView.setClickable(false);
		} else {
			// Re-enabling clears any unfinished load, so a later stopLoadMore finds mPullLoading
			// false and does nothing.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		// With mPullRefreshing now false, resetHeaderHeight closes the header completely.
		resetHeaderHeight();
	}

	public void stopLoadMore() {
		// Only a load this list started resets the footer, so a STATE_NO_MORE set while idle
		// survives.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.setTime(time);
	}

	public void setPaddingTop(int top) {
		setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
	}

	/** 0: more can be loaded (查看更多); 3: everything is loaded (加载完毕), so no load starts. */
	public void setFootViewState(int state) {
		mFooterView.setState(state);
	}

	public void hideFootView() {
		mFooterView.hide();
	}

	public void showFootView() {
		mFooterView.show();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The list listens itself and passes every event on.
		mScrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// Adds the delta to the current height. setVisibleHeight clamps at 0, so moving up closes
		// the header but never takes it below closed.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// Past content height the header shows the release hint. With content height 60, a
			// visible height of 75 gives STATE_READY and 50 gives STATE_NORMAL.
			if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Holds the list at its first position, so the growing header pushes rows down instead of
		// scrolling them away.
		setSelection(0);
	}

	/** Closes the header, or leaves it at its content height while a refresh runs. */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		// Already closed, so there is nothing to animate or set.
		if (height == 0) {
			return;
		}
		// While refreshing at or below content height, the header is left as it is.
		if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
			return;
		}
		// Above content height while refreshing, it snaps back to content height; otherwise it
		// closes to 0.
		mHeaderView.setVisibleHeight(mPullRefreshing ? mHeaderView.getContentHeight() : 0);
	}

	private boolean canLoadMore() {
		// A load needs all four conditions: enabled, not already loading, footer shown, and not
		// marked as having nothing more.
		return mEnablePullLoad && !mPullLoading && !mFooterView.isHidden()
				&& mFooterView.getState() != XListViewFooter.STATE_NO_MORE;
	}

	private void updateFooterHeight(float delta) {
		// The new margin is the current margin plus delta, clamped at 0 by setBottomMargin. For
		// example, 40 + 15 = 55 is above 50, giving STATE_READY. The state changes only when a
		// load could start, so the text for loading or no-more stays while pulled.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (canLoadMore()) {
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		mFooterView.setBottomMargin(0);
	}

	private void startLoadMore() {
		// Footer taps and releases both come here, so the same guard stops a second load while one
		// runs.
		if (!canLoadMore()) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN set a start, the first event seen supplies it, making its delta 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Delta from the previous event, positive when the finger moves down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header comes first: at position 0, a downward move, or any move while the header
			// is open, resizes it. Dividing by 1.8 turns a 90 px finger move into 50 px of header.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// At the top and pulled down: open the header.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// At the end and pulled up: lift the footer.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any action other than down and move, such as up or cancel, ends the gesture. The start
		// is forgotten and whichever view was pulled settles.
		default:
			mLastY = -1;
			if (mHeaderView.getVisibleHeight() > 0) {
				// A refresh starts only if it is enabled, none is running, and the header was
				// released above content height. resetHeaderHeight then leaves it at content
				// height.
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (mFooterView.getBottomMargin() > 0) {
				// Released more than 50 px up, a load starts if canLoadMore allows. Either way the
				// margin drops back to 0.
				if (mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks work alongside
		// the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Receives the list's pull-to-refresh and load-more.
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
