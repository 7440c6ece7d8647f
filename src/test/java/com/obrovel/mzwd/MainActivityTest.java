/*
 * Drives sign-in end to end under Robolectric. The server database is seeded with another user's
 * coins and questions, the QQ button on Welcome is clicked, and MainActivity is then built from
 * the intent Welcome started, so each screen is created with the extras it would really get. The
 * second test saves MainActivity's state, destroys it and recreates it from that Bundle to check
 * that the home pager still works. Both tests poll with idleUntil, which runs queued main-looper
 * work until the shown text matches.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obrovel.mzwd.view.LoginView;
import com.tencent.tauth.Tencent;

import mzserver.Accounts;
import mzserver.Db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity after a QQ sign-in: Welcome's QQ button signs an existing user in through the Tencent
 * stand-in and the server replacement, Welcome opens MainActivity and closes, the home page lists the server's
 * questions; the menu's 财富榜 row then switches R.id.content to the wealth ranking (RichListFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Screens {

	/**
	 * The QQ user's openid. It is given to both Tencent.setTestUser and login, so the QQ sign-in
	 * finds an account that already exists on the server.
	 */
	private static final String OPENID = "7C41E0B2D95A4F3C8E16B0A7D2C93F58";

	@Test
	public void signInShowsTheQuestionsAndAMenuRowSwitchesTheContent() throws Exception {
		// Another user asks two questions and has earned 25300 coins; the QQ user has signed in before.
		login("0F9E2A7C4B1D48E6A3C5B7D9E1F20A4C", "小美");
		// 小美's coins. The ranking row checked at the end shows 25300 as "2" followed by "5300".
		Accounts.addCoins(Db.find("users", "openid", "0F9E2A7C4B1D48E6A3C5B7D9E1F20A4C"), "answer", 25300);
		ask("1", "混合皮秋天用什么洗面奶好？", 0);
		ask("2", "这条围巾配什么颜色的大衣？", 0);
		// Sets what the QQ sign-in reports for the user; it has to be in place before the button
		// click below.
		Tencent.setTestUser(OPENID, "QQ测试用户", "女", "");
		login(OPENID, "QQ测试用户");

		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start and resume, so the login view exists before its button is
		// clicked.
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher).setup().get();
		LoginView.login_view_qq.performClick();
		// peekNextStartedActivity leaves the intent queued, so the next line can still take it.
		assertTrue("Welcome opens a screen", idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue("Welcome closes: back from the home page does not return to it", welcome.isFinishing());

		// Built from Welcome's intent rather than a bare one, so MainActivity sees exactly the
		// extras Welcome passed.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		View home = main.findViewById(R.id.index_view);
		// The pager's first page (最新, every question), as the home pager's adapter tags it.
		View newest = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
		assertTrue("the home page lists the questions", idleUntil(() -> text(newest).contains("混合皮秋天用什么洗面奶好？")
				&& text(newest).contains("这条围巾配什么颜色的大衣？")));
		// An empty currentFragment marks the home page as the shown content.
		assertEquals("", MainActivity.currentFragment);
		assertEquals(View.VISIBLE, home.getVisibility());
		System.out.println("MainActivity's home page:\n" + text(main.getWindow().getDecorView()));

		// The 财富榜 row of the sliding menu.
		main.findViewById(R.id.cfb_sild).performClick();
		View richList = main.getSupportFragmentManager().findFragmentByTag("RichList").getView();
		assertEquals("RichList", MainActivity.currentFragment);
		assertTrue("the ranking loads", idleUntil(() -> text(richList).contains("全国排名")));
		assertEquals(View.VISIBLE, richList.getVisibility());
		assertEquals(View.GONE, home.getVisibility());
		assertFalse("the row closes the menu", main.getSlidingMenu().isMenuShowing());
		String shown = text(richList);
		System.out.println("财富榜:\n" + shown);
		// The QQ user has 0 coins, so she ranks 2nd behind 小美's 25300.
		assertTrue(shown.contains("我的金币0个,全国排名2位"));
		assertTrue(shown.contains("小美\n  2\n  5300\n  QQ测试用户\n  0\n"));
	}

	@Test
	public void theSystemRebuildsTheScreenAfterItsProcessWasKilled() throws Exception {
		signIn(OPENID, "QQ测试用户");
		Bundle state = new Bundle();
		// The first instance writes its state into the Bundle and is then torn down, as when the
		// system kills the process.
		Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(state).pause().stop().destroy();
		// setup(state) passes the Bundle to onCreate, so saved fragments are restored instead of
		// created afresh.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// A restored pager still has all four pages attached to its adapter.
		assertEquals(4, pager.getAdapter().getCount());
		// Clicking the home_slide3 tab must move the restored pager to position 1.
		main.findViewById(R.id.home_slide3).performClick();
		assertEquals(1, pager.getCurrentItem());
	}
}
