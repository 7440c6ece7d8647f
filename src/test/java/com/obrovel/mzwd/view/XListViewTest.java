/*
 * Drives a bare XListView in an empty Activity with real touch events and counts how often its
 * listener's refresh and load-more run. showList sets the list up as the list screens do, and drag
 * plays a finger move. The tests check the header and footer states, and that stopRefresh,
 * stopLoadMore and setFootViewState allow or block further calls.
 */
package com.obrovel.mzwd.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obrovel.mzwd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every list screen pages and reloads through XListView: a pull down past the header refreshes, a pull up
 * past the end (or a tap on the footer) loads more, and each reaches the screen's IXListViewListener once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {

	private XListView list;
	/**
	 * Times each listener method ran. JUnit builds a new instance for each test, so each count
	 * starts at 0.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		// As the list screens do: load-more on, a listener, then the adapter.
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		activity.setContentView(list);
		// Runs the layout and any posted work before the first touch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger drag on the list from fromY to toY, in steps, then lifted. */
	private void drag(float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		// Ten equal moves: from 10 to 400 each step is 39 pixels, so i = 1 gives 49. Events are 10
		// ms apart, and the lift comes at 200 ms.
		int steps = 10;
		for (int i = 1; i <= steps; i++) {
			float y = fromY + (toY - fromY) * i / steps;
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 50, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String footerText() {
		return ((TextView) list.findViewById(R.id.foot_more)).getText().toString();
	}

	@Test
	public void pullDownPastTheHeaderRefreshesOnceUntilStopRefresh() {
		// The test reads mHeaderView directly, so the field must stay visible to this package.
		assertEquals("the pull header is the list's first row", list.mHeaderView, list.getChildAt(0));

		drag(10, 40);
		// A 30-pixel pull does not get past the header, which bounces back to height 0.
		assertEquals("a short pull only bounces back", 0, refreshes);
		assertEquals(0, list.mHeaderView.getVisibleHeight());

		drag(10, 400);
		assertEquals(1, refreshes);
		assertEquals(XListViewHeader.STATE_REFRESHING, list.mHeaderView.getState());
		assertEquals("the header stays open while refreshing", list.mHeaderView.getContentHeight(),
				list.mHeaderView.getVisibleHeight());

		// A second pull during a refresh does not call onRefresh again.
		drag(10, 400);
		assertEquals("no second refresh while one runs", 1, refreshes);

		list.stopRefresh();
		assertEquals(XListViewHeader.STATE_NORMAL, list.mHeaderView.getState());
		assertEquals(0, list.mHeaderView.getVisibleHeight());

		list.setPullRefreshEnable(false);
		drag(10, 400);
		assertEquals("pull-to-refresh off", 1, refreshes);
	}

	@Test
	public void pullUpOrFooterTapLoadsMoreUnlessAllIsLoaded() {
		assertEquals("查看更多", footerText());

		// A pull up from 300 to 30 loads more and shows the loading text.
		drag(300, 30);
		assertEquals(1, loads);
		assertEquals("正在加载...", footerText());

		// The screen's onLoad: no more pages.
		list.stopLoadMore();
		// STATE_NO_MORE blocks both a pull up and a footer tap.
		list.setFootViewState(XListViewFooter.STATE_NO_MORE);
		assertEquals("加载完毕", footerText());
		drag(300, 30);
		// The footer's clickable view is two parents above the foot_more text.
		View footer = (View) list.findViewById(R.id.foot_more).getParent().getParent();
		footer.performClick();
		assertEquals("nothing more to load", 1, loads);

		// A page came back full: more may follow, and a tap on the footer loads it.
		list.setFootViewState(XListViewFooter.STATE_NORMAL);
		// Back in STATE_NORMAL, a tap loads once more.
		footer.performClick();
		assertEquals(2, loads);
		list.stopLoadMore();

		// A hidden footer also ignores a pull up.
		list.hideFootView();
		drag(300, 30);
		assertEquals("a hidden footer loads nothing", 2, loads);
	}
}
