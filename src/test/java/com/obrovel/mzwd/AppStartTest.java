/*
 * Robolectric tests of app start. The first reads the share row from Db and waits until the static
 * MZApplictation.weiXinShareUrl equals it. The second finds the launcher activity in the manifest,
 * starts it, checks the login page text, then swipes the VerticalViewPager up and checks the
 * second page. launcherName and launch are package-level helpers; waiting goes through idleUntil
 * from Screens.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.verticalvp.VerticalViewPager;

import java.util.List;

import mzserver.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it: Robolectric creates the Application the manifest names (MZApplictation),
 * whose onCreate asks the server replacement for the share URL; then the launcher activity the manifest names
 * (Welcome). Prints what the app loaded and what the screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends Screens {

	@Test
	public void startLoadsTheShareUrlTheServerGives() throws Exception {
		// The expected URL comes from the server's data rather than a constant, so the test
		// follows whatever that data holds.
		String shareUrl = Db.find("links", "name", "share").optString("url");

		// idleUntil keeps running until the static field changes, since the start request answers
		// asynchronously. The assertEquals after it shows both values if the wait gave up.
		assertTrue("the start call to /mobile/share answered",
				idleUntil(() -> shareUrl.equals(MZApplictation.weiXinShareUrl)));
		assertEquals(shareUrl, MZApplictation.weiXinShareUrl);
		System.out.println("MZApplictation loaded: weiXinShareUrl=" + MZApplictation.weiXinShareUrl
				+ ", netWork=" + MZApplictation.netWork + ", imageLoader inited=" + MZApplictation.imageLoader.isInited());
	}

	@Test
	public void theLauncherShowsTheLoginPageAndASwipeTurnsToTheIntro() throws Exception {
		Activity welcome = launch(launcherName());
		String loginPage = screenText(welcome);
		System.out.println("Screen " + welcome.getClass().getSimpleName() + ", first page:\n" + loginPage);
		// Both sign-in buttons are on page 0 of the pager.
		assertTrue(loginPage.contains("QQ登录"));
		assertTrue(loginPage.contains("微博登录"));

		VerticalViewPager pager = (VerticalViewPager) welcome.findViewById(R.id.viewpager);
		// After the swipe the pager must be on page 1, whose screen text contains [welcome01] and
		// no longer the login buttons.
		swipeUp(pager);
		String intro = screenText(welcome);
		System.out.println("Swiped up, page " + pager.getCurrentItem() + ":\n" + intro);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(intro.contains("[welcome01]"));
		assertFalse(intro.contains("QQ登录"));
	}

	/** A finger drawn from the bottom of the view to its top. */
	private static void swipeUp(View view) throws InterruptedException {
		// Every event uses the same down time as the gesture's start, and event times step 20 ms
		// apart so the pager sees a speed.
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float bottom = view.getHeight() * 0.9f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bottom, 0));
		for (int i = 1; i <= 8; i++) {
			// Eight moves go upward by a tenth of the start height each. In a 1000 px view the
			// start is 900, the moves run 810, 720 … 180, and the up comes at 90.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, bottom / 10, 0));
		// The condition never holds, so idleUntil runs to its 1000 limit and lets the pager settle
		// before the caller reads it.
		idleUntil(() -> false, 1000);
	}

	/** The activity the manifest names as launcher, or null. */
	static String launcherName() {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the query to this app. If the manifest lists several launchers, the
		// first match is taken.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		return launchers.isEmpty() ? null : launchers.get(0).activityInfo.name;
	}

	/** Starts the activity as the home screen starts a launcher, and lets its first server calls answer. */
	static Activity launch(String name) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), name);
		// setup() takes the activity built with the launcher intent through create, start, resume
		// and visible.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		idleUntil(() -> false, 1000);
		return activity;
	}
}
