/*
 * Library replacement (stubs/): SlidingMenu of com.slidingmenu.lib, which no registry serves. A menu view lying
 * behind the content: attachToActivity puts the activity's content above it, setMenu sets the menu, and
 * showMenu/toggle move the content aside (by the menu's width: the view's width less the behind offset) so the
 * menu shows; showContent/toggle put it back. The menu does not follow the finger: a horizontal swipe on the
 * content opens it where the touch mode allows (TOUCHMODE_FULLSCREEN anywhere, TOUCHMODE_MARGIN from the edge,
 * TOUCHMODE_NONE never), and while it is open a touch on the content beside it closes it.
 * Only the members an activity needs to attach and use it.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

	/** attachToActivity: the whole window (title included) slides. */
	public static final int SLIDING_WINDOW = 0;
	/** attachToActivity: only the activity's content view slides. */
	public static final int SLIDING_CONTENT = 1;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/** The menu lies at the left edge. */
	public static final int LEFT = 0;
	/** The menu lies at the right edge. */
	public static final int RIGHT = 1;

	/** Width of the edge strip a swipe starts from in TOUCHMODE_MARGIN, in dp. */
	private static final int MARGIN_DP = 48;

	private final FrameLayout viewBehind;
	private final FrameLayout viewAbove;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int behindWidth = -1;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private boolean menuShowing;

	private final int touchSlop;
	private float downX, downY;
	private boolean tapOnContent;

	public SlidingMenu(Context context) {
		super(context);
		viewBehind = new FrameLayout(context);
		viewAbove = new FrameLayout(context);
		viewBehind.setVisibility(View.INVISIBLE);
		addView(viewBehind);
		addView(viewAbove);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Puts this view in the activity's place and the activity's view above the menu. Call it after
	 * setContentView.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// Any slideStyle but SLIDING_WINDOW acts as SLIDING_CONTENT, and attaching a second time
		// is not refused; the library throws IllegalArgumentException for an unknown style and
		// IllegalStateException when the menu already has a parent.
		ViewGroup parent;
		if (slideStyle == SLIDING_WINDOW) {
			parent = (ViewGroup) activity.getWindow().getDecorView();
		} else {
			parent = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		View view = parent.getChildAt(0);
		parent.removeView(view);
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContent(view);
	}

	private void setContent(View view) {
		viewAbove.removeAllViews();
		viewAbove.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		viewBehind.removeAllViews();
		viewBehind.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, viewBehind, false));
	}

	/** LEFT or RIGHT: the edge the menu lies at. */
	public void setMode(int mode) {
		// Any mode but LEFT puts the menu at the right edge here; the library also accepts
		// LEFT_RIGHT, a menu on each side, and throws IllegalStateException for any other value.
		this.mode = mode;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		// An unknown mode is kept and opens nothing, as TOUCHMODE_NONE does; the library throws
		// IllegalStateException for it.
		touchModeAbove = touchMode;
	}

	/** How much of the content stays in view while the menu shows, in pixels. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		behindWidth = -1;
		requestLayout();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/** The menu's width in pixels (instead of an offset). */
	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	public void setBehindWidthRes(int resId) {
		setBehindWidth(getResources().getDimensionPixelSize(resId));
	}

	/** Drawn along the content's edge beside the menu. */
	public void setShadowDrawable(int resId) {
		setShadowDrawable(getResources().getDrawable(resId));
	}

	public void setShadowDrawable(Drawable drawable) {
		shadowDrawable = drawable;
		invalidate();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		setMenuShowing(true);
	}

	public void showContent() {
		setMenuShowing(false);
	}

	public void toggle() {
		setMenuShowing(!menuShowing);
	}

	private void setMenuShowing(boolean showing) {
		// The content jumps to its new place at the next layout, with no animation; the library's
		// showMenu, showContent and toggle scroll it there smoothly.
		menuShowing = showing;
		viewBehind.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
		requestLayout();
		invalidate();
	}

	private int menuWidth(int width) {
		return behindWidth >= 0 ? behindWidth : Math.max(width - behindOffset, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		viewAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		viewBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = viewBehind.getMeasuredWidth();
		int menuLeft = mode == LEFT ? 0 : width - menuWidth;
		viewBehind.layout(menuLeft, 0, menuLeft + menuWidth, height);
		int contentLeft = !menuShowing ? 0 : mode == LEFT ? menuWidth : -menuWidth;
		viewAbove.layout(contentLeft, 0, contentLeft + width, height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (menuShowing && shadowDrawable != null && shadowWidth > 0) {
			int edge = mode == LEFT ? viewAbove.getLeft() - shadowWidth : viewAbove.getRight();
			shadowDrawable.setBounds(edge, 0, edge + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	private boolean onContent(float x) {
		return x >= viewAbove.getLeft() && x < viewAbove.getRight();
	}

	/** Whether a swipe that starts at x may open the menu in the current touch mode. */
	private boolean mayOpenFrom(float x) {
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
			return mode == LEFT ? x < margin : x > getWidth() - margin;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// While the menu shows, a touch on the content beside it only closes the menu.
			tapOnContent = menuShowing && onContent(downX);
			return tapOnContent;
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && swipeOpens(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			swipeOpens(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (tapOnContent) {
				showContent();
			}
			tapOnContent = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			tapOnContent = false;
			break;
		}
		return true;
	}

	/** Opens the menu, and answers true, when ev ends a swipe towards it that the touch mode allows. */
	private boolean swipeOpens(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		boolean towardsMenu = mode == LEFT ? dx > 0 : dx < 0;
		if (!menuShowing && towardsMenu && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
				&& mayOpenFrom(downX)) {
			showMenu();
			return true;
		}
		return false;
	}
}
