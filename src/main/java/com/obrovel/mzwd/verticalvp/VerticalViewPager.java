/*
 * Keeps a window of at most three pages, the current one and its neighbours, in mItems: populate
 * asks the adapter to build pages entering the window and to destroy those leaving it, and
 * onLayout places each child at its page index times the page height. A vertical drag moves the
 * pager's own scroll position. On release, a target page chosen from fling speed or offset goes to
 * setCurrentItem, which repopulates and starts a Scroller slide that mSettleRunnable advances once
 * per animation frame. State and position changes go to the single listener.
 */
package com.obrovel.mzwd.verticalvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A pager whose pages are stacked top to bottom and turned by swiping up or down. Each page
 * fills the pager; page i lies at i times the pager's height and is shown by scrolling there.
 * The current page and its neighbours are kept; the others are destroyed through the adapter.
 */
public class VerticalViewPager extends ViewGroup {

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int MAX_SETTLE_DURATION = 600; // ms
	/**
	 * Converted to pixels per second in init; with density 2 it becomes 800.
	 */
	private static final int MIN_FLING_VELOCITY = 400; // dp/s

	private PagerAdapter mAdapter;
	private OnPageChangeListener mOnPageChangeListener;
	/**
	 * Unordered, because new pages are appended; look pages up by position, not by index.
	 */
	private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
	private int mCurItem;
	private int mScrollState = SCROLL_STATE_IDLE;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	/**
	 * Last Y of the drag, used for step-by-step scroll deltas; the initial X and Y serve only the
	 * touch-slop test.
	 */
	private float mLastMotionY;
	private float mInitialMotionX;
	private float mInitialMotionY;
	private boolean mIsBeingDragged;

	private final Runnable mSettleRunnable = new Runnable() {
		@Override
		public void run() {
			settleStep();
		}
	};

	public VerticalViewPager(Context context) {
		super(context);
		init(context);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter) {
		// Old pages are destroyed through the old adapter before it is replaced; then the pager
		// returns to page 0 at the top and builds the first pages. A null adapter leaves no pages.
		if (mAdapter != null) {
			for (ItemInfo ii : mItems) {
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
			mItems.clear();
		}
		mAdapter = adapter;
		mCurItem = 0;
		mScroller.abortAnimation();
		scrollTo(0, 0);
		populate();
		requestLayout();
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	/** Turns to the page at item with a short slide. */
	public void setCurrentItem(int item) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Clamps into range: with 5 pages, 7 becomes 4 and -1 becomes 0.
		item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
		boolean changed = item != mCurItem;
		mCurItem = item;
		// The window is rebuilt before the slide so the target page exists when it scrolls into
		// view; the listener hears only of a real change.
		populate();
		smoothScrollTo(item * getPageHeight());
		if (changed && mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(item);
		}
	}

	private int getPageHeight() {
		// Content height inside the padding. It is 0 before the first layout, which puts every
		// page at offset 0.
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/** Keeps the pages next to the current one and destroys the others. */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		// Window bounds: page 0 of 5 keeps 0..1, page 2 keeps 1..3 and page 4 keeps 3..4. With 0
		// pages, end is -1 and nothing is built.
		int start = Math.max(0, mCurItem - 1);
		int end = Math.min(count - 1, mCurItem + 1);
		// Walks backwards so that removing an entry does not skip the next one.
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if (ii.position < start || ii.position > end) {
				mItems.remove(i);
				mAdapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = pos;
				ii.object = mAdapter.instantiateItem(this, pos);
				mItems.add(ii);
			}
		}
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (mAdapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 takes the spec's size unless the spec is UNSPECIFIED, where it
		// gives 0. Every child is then measured to exactly the padded area, one full page.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current page in view when the height changes: with no padding, page 2 going
		// from 800 to 1000 pixels high moves the scroll from 1600 to 2000. A running slide is
		// dropped.
		if (h != oldh) {
			mScroller.abortAnimation();
			scrollTo(0, mCurItem * getPageHeight());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int pageHeight = getPageHeight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii == null || child.getVisibility() == GONE) {
				continue;
			}
			// Page tops follow their index: with 10 pixels of top padding and 800-pixel pages,
			// page 2 starts at 1610.
			int top = getPaddingTop() + ii.position * pageHeight;
			child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
					top + child.getMeasuredHeight());
		}
	}

	private void setScrollState(int state) {
		if (mScrollState == state) {
			return;
		}
		mScrollState = state;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int pageHeight = getPageHeight();
		if (mOnPageChangeListener != null && pageHeight > 0) {
			// Example: scroll 1200 with 800-pixel pages gives position 1, 400 pixels and offset
			// 0.5. The pageHeight check avoids dividing by zero before layout.
			int position = t / pageHeight;
			int offsetPixels = t - position * pageHeight;
			mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / pageHeight, offsetPixels);
		}
	}

	private void smoothScrollTo(int y) {
		mScroller.abortAnimation();
		int dy = y - getScrollY();
		if (dy == 0) {
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		int pageHeight = Math.max(1, getPageHeight());
		// Duration grows with distance: a full page takes 200 + 400 = 600 ms and half a page takes
		// 400 ms. The cap keeps longer jumps at 600 ms.
		int duration = Math.min(MAX_SETTLE_DURATION, 200 + 400 * Math.abs(dy) / pageHeight);
		mScroller.startScroll(0, getScrollY(), 0, dy, duration);
		setScrollState(SCROLL_STATE_SETTLING);
		postOnAnimation(mSettleRunnable);
	}

	/** One frame of a settling slide. */
	private void settleStep() {
		// computeScrollOffset is true while the slide runs; once it ends, the pager snaps to the
		// final Y and goes idle.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postOnAnimation(mSettleRunnable);
		} else {
			scrollTo(0, mScroller.getFinalY());
			setScrollState(SCROLL_STATE_IDLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no pages nothing is intercepted, and touches are left to the children.
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = mInitialMotionY = ev.getY();
			mInitialMotionX = ev.getX();
			// A touch during a slide catches the page.
			mIsBeingDragged = !mScroller.isFinished();
			// After abortAnimation the Scroller reports its final Y, so a pending settleStep would
			// jump to the slide's end and set the state to idle; removing the callback prevents
			// that.
			if (mIsBeingDragged) {
				mScroller.abortAnimation();
				removeCallbacks(mSettleRunnable);
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = Math.abs(ev.getY() - mInitialMotionY);
			float dx = Math.abs(ev.getX() - mInitialMotionX);
			// Only a mainly vertical move beyond the touch slop is taken from the children, so
			// horizontal gestures stay with them. mLastMotionY restarts here so the page does not
			// jump by the slop distance.
			if (dy > mTouchSlop && dy > dx) {
				mIsBeingDragged = true;
				mLastMotionY = ev.getY();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		// Every event the pager sees is tracked, including those before interception, so the fling
		// speed covers the whole gesture; returning true sends the rest of the gesture to
		// onTouchEvent.
		trackVelocity(ev);
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			removeCallbacks(mSettleRunnable);
			mLastMotionY = mInitialMotionY = ev.getY();
			mInitialMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				float dy = Math.abs(ev.getY() - mInitialMotionY);
				if (dy > mTouchSlop) {
					mIsBeingDragged = true;
					mLastMotionY = ev.getY();
					setScrollState(SCROLL_STATE_DRAGGING);
				}
			}
			if (mIsBeingDragged) {
				float y = ev.getY();
				// The drag reaches no further than the pages next to the current one.
				int minY = Math.max(0, mCurItem - 1) * getPageHeight();
				int maxY = Math.min(mAdapter.getCount() - 1, mCurItem + 1) * getPageHeight();
				// A finger moving up raises the scroll: at scroll 800, last Y 500 and new Y 450,
				// the new scroll is 850. From page 0 of 5 with 800-pixel pages, the clamp allows 0
				// to 1600.
				int newY = (int) (getScrollY() + mLastMotionY - y);
				mLastMotionY = y;
				scrollTo(0, Math.max(minY, Math.min(newY, maxY)));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				float velocity = mVelocityTracker.getYVelocity();
				int pageHeight = Math.max(1, getPageHeight());
				// page is the page whose top is at or above the scroll position, and offset is how
				// far the next page has come in, from 0 up to just under 1.
				int page = getScrollY() / pageHeight;
				float offset = (float) (getScrollY() - page * pageHeight) / pageHeight;
				int target;
				// Example with a minimum speed of 800: a release at -1500 px/s (finger moving up)
				// from scroll 900 with 800-pixel pages goes to page 2; a release at +1500 goes to
				// page 1.
				if (Math.abs(velocity) > mMinimumVelocity) {
					// A fling turns to the page in the fling's direction.
					target = velocity < 0 ? page + 1 : page;
				} else {
					// Slow release: past the half-way point the page turns on, so scroll 1250 with
					// 800-pixel pages (page 1, offset 0.5625) goes to page 2.
					target = offset > 0.5f ? page + 1 : page;
				}
				// endDrag recycles the tracker; setCurrentItem clamps the target, rebuilds the
				// window and slides there.
				endDrag();
				setCurrentItem(target);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				endDrag();
				setCurrentItem(mCurItem);
			}
			endDrag();
			break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent ev) {
		// Obtained lazily because endDrag recycles it after every gesture; cleared on down so
		// movement from an old gesture does not count.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void endDrag() {
		mIsBeingDragged = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mSettleRunnable);
		super.onDetachedFromWindow();
	}

	static class ItemInfo {
		Object object;
		int position;
	}

	/**
	 * Told of page turns: the page selected, the scroll position while the pages move, and the
	 * scroll state (0 idle, 1 dragging, 2 settling).
	 */
	public interface OnPageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageSelected(int position);

		public void onPageScrollStateChanged(int state);
	}
}
