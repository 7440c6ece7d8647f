/*
 * Drives the app's coin store, exchange records, reward eggs, invite-code eggs and coin-detail
 * screens under Robolectric, against a local server whose tables the tests read and change
 * directly. Each test begins with signIn, which resets the server, signs the main user in and
 * gives them coins, so no test sees another's data. The tests open screens, tap views, let the
 * main looper run until a condition holds, and then check both the screen text and the server
 * rows. Some tests swap one server route for a canned answer and restore the registered handlers
 * in a finally block, so later tests get the normal routes again.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.EggView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.Eggs;
import mzserver.MzServer;
import mzserver.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The coin store, its exchanges and the reward eggs: StoreFragment, ExchangeRecordActivity, EggView,
 * EggAwardActivity, FriendFragment's invite egg, GoldActivity and TodayGoldActivity, against the server replacement;
 * and what posts and votes earn: eggs and level-ups after a post, coins for a vote received.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends Screens {

	/**
	 * The openid of the main test user, whose row is kept in me.
	 */
	private static final String OPENID = "5B2D7E90A1C64F38B7E2D0C9A4F61B35";
	/**
	 * The openid of the second user, who asks questions, votes and owns the invite code.
	 */
	private static final String FRIEND = "8E1F3A6C2B9D4E70A5C1F8B3D6E9A2C4";

	/**
	 * The main user's server row, set by signIn; tests read its coins, uid and level after server
	 * calls to see what those calls changed.
	 */
	private JSONObject me;

	/** A fresh server; the QQ user is signed in (the app holds its User and MZAccount) with the coins given. */
	private void signIn(int coins) throws Exception {
		// The reset must come first, so the user and coins below start from an empty server.
		MzServer.reset();
		me = signIn(OPENID, "QQ测试用户");
		Accounts.addCoins(me, "answer", coins);
		// The app's cached account is rebuilt from the server after the coins are added, so the
		// balance the app checks locally matches the server's.
		MZApplictation.mZAccount = new MZAccount(new JSONObject(HttpUtil.get("http://api.example/mobile/account", null, null)));
	}

	@Before
	public void clear() {
		// currentFragment is static and outlives an activity, so it is cleared here; a later test
		// checks the value it ends up with.
		MainActivity.currentFragment = "";
	}

	/** Stops the screen, and with it the store's static ticker timer. */
	@After
	public void stop() {
		// Only the activity kept in controller is torn down here; tests that build another
		// MainActivity destroy it themselves.
		if (controller != null) {
			// The lifecycle has to be walked in order, pause then stop then destroy, which ends
			// the store's ticker along with the screen.
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	/**
	 * Set by startMain or directly by a test, and cleared by stop after each test.
	 */
	private ActivityController<MainActivity> controller;

	/** With no coins, 小美's question answered by me with the answers (my posts so far); its page, opened. */
	private QuestionDetailActivity answered(String question, String... answers) throws Exception {
		// Starting with no coins means every coin the later checks see came from these posts and
		// their eggs.
		signIn(0);
		login(FRIEND, "小美");
		// The friend owns the question, so my answers count as my posts without my having asked
		// anything.
		String qid = ask("0", question, 0);
		login(OPENID, "QQ测试用户");
		for (String content : answers) {
			answer(qid, "0", content);
		}
		// The detail page finds its question through the "id" extra.
		return Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("id", qid)).setup().get();
	}

	private MainActivity startMain() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	@Test
	public void exchangeAGoodWithItsAddressThenSeeTheOrder() throws Exception {
		signIn(1000);
		MainActivity main = startMain();
		View store = openStore(main);
		// 1000 coins from signIn, shown with a leading space.
		assertEquals(" 1000", ((TextView) store.findViewById(R.id.my_jin_bi_number)).getText().toString());
		assertTrue(text(store).contains("兰芝睡眠面膜\n  800\n  还剩  5件"));
		// The picture opens big; Back closes it. The coin help opens in Browser.
		ListView goods = (ListView) store.findViewById(R.id.list_store_fragment);
		// getChildAt counts visible children, headers included, so the header count is skipped to
		// reach the first good.
		goods.getChildAt(goods.getHeaderViewsCount()).findViewById(R.id.goods_view_store_fragment).performClick();
		assertEquals(View.VISIBLE, store.findViewById(R.id.big_image_view).getVisibility());
		// Back first closes the big picture, before anything else handles it.
		main.onBackPressed();
		assertEquals(View.GONE, store.findViewById(R.id.big_image_view).getVisibility());
		store.findViewById(R.id.how_earn_coins).performClick();
		assertEquals("http://qa.example/coinhelp.htm", shadowOf(main).getNextStartedActivity().getStringExtra("param_name_url"));

		Dialog dialog = exchangeRow(store, 0);
		// The first good costs 800, which the 1000 coins cover, so the exchange button is offered.
		assertEquals("兑换兰芝睡眠面膜吗？", text(dialog, R.id.text02_exchange_dialog));
		assertEquals("800", text(dialog, R.id.price_jinbi_exchange_dialog));
		dialog.findViewById(R.id.button_exchange_button).performClick();
		// The exchange opens the address form for a result, not a plain start.
		Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(PopActivity.class.getName(), form.getComponent().getClassName());

		PopActivity pop = fillAddress(form, "建国路1号");
		// The form finishes only once the server has taken the order.
		assertTrue(idleUntil(pop::isFinishing));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The result is handed back by hand with code 1, which makes the store reload.
		shadowOf(main).receiveResult(form, 1, null);
		// 1000 - 800 leaves 200 coins, and the stock goes from 5 to 4.
		assertTrue("the store reloads", idleUntil(() -> text(store).contains(" 200") && text(store).contains("还剩  4件")));
		assertTrue(idleUntil(() -> text(store).contains("QQ测试用户成功兑换兰芝睡眠面膜")));
		System.out.println("商城 after the exchange:\n" + text(store));
		// The order is looked up by the user's uid; the address is split into district and street.
		JSONObject order = Db.find("mall_orders", "uid", me.optString("uid"));
		assertEquals("北京市朝阳区建国路1号", order.optString("district") + order.optString("address"));

		store.findViewById(R.id.record_button).performClick();
		ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View list = records.findViewById(R.id.list_exchange_record);
		// A new order is unshipped and can still have its address changed.
		assertTrue(idleUntil(() -> text(list).contains("兰芝睡眠面膜\n  800\n  未发货\n  修改地址")));
		System.out.println("兑换记录:\n" + text(list));
		list.findViewById(R.id.change_address).performClick();
		assertTrue(idleUntil(fillAddress(shadowOf(records).getNextStartedActivity(), "光华路2号")::isFinishing));
		// The order row read before the change now holds the new street.
		assertEquals("光华路2号", order.optString("address"));
	}

	@Test
	public void exchangeAnEggAndHitItForItsCoins() throws Exception {
		signIn(300);
		MainActivity main = startMain();
		View store = openStore(main);
		// Row 1 is the egg, priced at 100, so no address form follows.
		exchangeRow(store, 1).findViewById(R.id.button_exchange_button).performClick();
		EggView egg = waitForEgg((ViewGroup) store);
		// 300 - 100 = 200 once the exchange is taken.
		assertEquals(200, me.optInt("coins"));

		egg.performClick();
		View card = egg.findViewById(R.id.cai_dan02_layout);
		assertEquals(View.VISIBLE, card.getVisibility());
		// The coin count arrives from the server after the tap, and the card only gets its click
		// listener then, so both are awaited.
		assertTrue(idleUntil(() -> "150".equals(text(egg, R.id.cai_dan_coins)) && card.hasOnClickListeners()));
		assertEquals("恭喜你砸中150金币", text(egg, R.id.caidan_title));
		card.performClick();
		// Tapping the card takes the egg out of the view tree.
		assertNull("the egg goes", egg.getParent());
		// 200 + the 150 from the egg = 350.
		assertEquals(350, me.optInt("coins"));
		assertTrue("the balance follows", idleUntil(() -> text(store).contains(" 350")));
		// Hit once only.
		assertEquals(1, new JSONObject(HttpUtil.get("http://qa.example/mobile/hitegg?id=1", null, null)).optInt("status"));
	}

	@Test
	public void anEggExchangeWithNoEggToHitSaysItIsDone() throws Exception {
		signIn(300);
		MainActivity main = startMain();
		View store = openStore(main);
		// This answer has an id but type 2 and no egg, so the app has nothing to show and must
		// only report the exchange.
		MzServer.on("/mobile/exchange", request -> MzServer.ok("id", "1", "type", 2));
		try {
			exchangeRow(store, 1).findViewById(R.id.button_exchange_button).performClick();
			assertTrue(idleUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			// Puts the store routes back even if the assertion above fails.
			Store.register();
		}
		// The progress dialog shown during the exchange must not be left open when there is no
		// egg.
		assertFalse("the progress dialog closes", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedLoadMoreBringsThatPageNextTimeAndTheStoreShowsPage1AgainAfterLeaving() throws Exception {
		signIn(1000);
		// Goods 4 to 23 join the existing ones, so a second page exists with 面膜23 on it.
		for (int i = 4; i <= 23; i++) {
			// Good 1 is copied by parsing its text, so setting the new id and title leaves the
			// stored good 1 unchanged.
			Db.table("goods").add(new JSONObject(Db.find("goods", "id", "1").toString()).put("id", "" + i).put("title", "面膜" + i));
		}
		MainActivity main = startMain();
		View store = openStore(main);
		ListView list = (ListView) store.findViewById(R.id.list_store_fragment);
		// The first load-more fails, and Store::register restores the route afterwards; the footer
		// tap below must then fetch that same page again.
		loadMoreFailing(list, "/mobile/products", Store::register);
		footer(list).performClick();
		assertTrue("page 2", idleUntil(() -> rows(list).contains("面膜23")));

		// The coins change while the store is on screen, so the number shown after returning shows
		// whether page 1 was fetched again.
		Accounts.addCoins(me, "answer", 5);
		// Stopping and then restarting the activity is the leave and return the test name refers
		// to.
		controller.pause().stop();
		controller.restart().start().resume();
		assertTrue("the coins of page 1", idleUntil(() -> text(store).contains(" 1005")));
		// Returning brings only page 1, so the second page's goods are gone.
		assertFalse(rows(list).contains("面膜23"));
	}

	@Test
	public void afterTurningTheDeviceTheStoreAndTheInviteCodePageWorkOnTheNewScreen() throws Exception {
		signIn(0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The store is opened and the device turned; the new activity's store must still start the
		// help page.
		MainActivity turned = turned(controller, R.id.store_sild);
		turned.getSupportFragmentManager().findFragmentByTag("Store").getView().findViewById(R.id.how_earn_coins).performClick();
		assertEquals(Browser.class.getName(), shadowOf(turned).getNextStartedActivity().getComponent().getClassName());

		// A second MainActivity for the invite page, outside the field that the @After step cleans
		// up.
		ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue("the invite code page's back button", togglesTheMenu(turned(other, R.id.friend_sild), "Friend", R.id.friend_back));
		// Destroyed here because stop only handles controller.
		other.pause().stop().destroy();
	}

	@Test
	public void theStoreRefusesWhatTheCoinsDoNotPayFor() throws Exception {
		// 150 coins cover neither the 800 good nor, after the change below, the 100 egg.
		signIn(150);
		MainActivity main = startMain();
		View store = openStore(main);
		// The app's balance already says no: no exchange is offered.
		Dialog dialog = exchangeRow(store, 0);
		assertEquals("您的金币余额不足", text(dialog, R.id.text01_exchange_dialog));
		assertEquals(View.GONE, dialog.findViewById(R.id.back_button_exchange_dialog).getVisibility());
		dialog.findViewById(R.id.button_exchange_button).performClick();
		// The button only closes the dialog, so no form starts.
		assertNull(shadowOf(main).getNextStartedActivity());

		// The coins went elsewhere since the page loaded: the server refuses and its error shows.
		Accounts.addCoins(me, "other_consume", -100);
		exchangeRow(store, 1).findViewById(R.id.button_exchange_button).performClick();
		assertTrue(idleUntil(() -> "您的金币余额不足".equals(ShadowToast.getTextOfLatestToast())));
		// The refusal leaves the coins at 50 and good 2's stock at 50.
		assertEquals(50, me.optInt("coins"));
		assertEquals(50, Db.find("goods", "id", "2").optInt("number"));
	}

	@Test
	public void aGoodWonFromAnEggGetsItsAddressAndIsListed() throws Exception {
		signIn(0);
		// The question area lays a goods egg for the user and the home page shows it (MainActivity, request 5).
		Eggs.lay(me, 0, "9", "兰芝睡眠面膜", "http://qa.example/uploadfile/system/goods/1s.png", "");
		MainActivity main = startMain();
		Intent asked = new Intent(main, QuestioningActivity.class);
		// The home page handles the result of request 5, so it is started under that request code.
		main.startActivityForResult(asked, 5);
		// A goodsReward of 1 in the result asks the home page to show the goods egg with these
		// pictures.
		shadowOf(main).receiveResult(asked, 1, new Intent().putExtra("goodsReward", 1).putExtra("goodsTitle", "兰芝睡眠面膜")
				.putExtra("image", "http://qa.example/uploadfile/system/egg/p5.gif")
				.putExtra("zimage", "http://qa.example/uploadfile/system/egg/re1.png"));
		EggView egg = waitForEgg((ViewGroup) main.findViewById(android.R.id.content));
		egg.performClick();
		View card = egg.findViewById(R.id.cai_dan03_layout);
		// The card gets its listener only after the server answers the hit.
		assertTrue(idleUntil(card::hasOnClickListeners));
		// The name shows once the card's picture has loaded, which may come after the answer.
		assertTrue(idleUntil(() -> "兰芝睡眠面膜".equals(text(egg, R.id.goods_name))));
		card.performClick();
		Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
		// The egg's address form carries type 2.
		assertEquals(2, form.getIntExtra("param_name_type", 0));
		assertTrue(idleUntil(fillAddress(form, "建国路1号")::isFinishing));

		EggAwardActivity awards = Robolectric.buildActivity(EggAwardActivity.class).setup().get();
		View list = awards.findViewById(R.id.list_activity_egg_award);
		// The form's recipient and district, then the street, make up the listed address.
		assertTrue(idleUntil(() -> text(list).contains("王小美 北京市朝阳区建国路1号")));
		assertTrue(text(list).contains("兰芝睡眠面膜"));
	}

	@Test
	public void theInviteCodeEggPaysTheFriendAndGivesAnEggBack() throws Exception {
		signIn(0);
		login(FRIEND, "小美");
		// The friend's row is kept so their coins can be read after the egg.
		JSONObject friend = Db.find("users", "openid", FRIEND);
		login(OPENID, "QQ测试用户");
		MainActivity main = startMain();
		main.goToFriend();
		// Running the looper lets the fragment switch finish before its view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("Friend").getView();
		EditText code = (EditText) page.findViewById(R.id.anhao_text);
		View submit = page.findViewById(R.id.tijiao_but);

		// No code, then a wrong one (the user's own): no egg, no coins.
		submit.performClick();
		// An empty code is refused on the app side.
		assertEquals("请输入暗号", ShadowToast.getTextOfLatestToast());
		code.setText(me.optString("uid"));
		submit.performClick();
		// The condition is never true, so this just runs the looper for 1500 while the server
		// handles the user's own code; the result is ignored on purpose.
		idleUntil(() -> false, 1500);
		assertNull(find(page, EggView.class));
		// A refused code stores no invite egg on the server.
		assertTrue(Db.table("invite_eggs").isEmpty());

		code.setText(friend.optString("uid"));
		submit.performClick();
		EggView egg = waitForEgg(page);
		egg.performClick();
		View card = egg.findViewById(R.id.cai_dan02_layout);
		// The title names the friend because this egg pays them.
		assertTrue(idleUntil(() -> card.hasOnClickListeners() && "帮小美砸中20金币".equals(text(egg, R.id.caidan_title))));
		card.performClick();
		// The friend's 20 coins come from the egg hit by me.
		assertEquals(20, friend.optInt("coins"));
		View self = page.findViewById(R.id.self_view);
		// After paying the friend, a second egg for me is offered.
		assertEquals(View.VISIBLE, self.getVisibility());

		self.performClick();
		// The first egg was removed when hit, so the search finds the new one.
		EggView mine = waitForEgg(page);
		mine.performClick();
		assertTrue(idleUntil(() -> mine.findViewById(R.id.cai_dan02_layout).hasOnClickListeners()));
		mine.findViewById(R.id.cai_dan02_layout).performClick();
		// My egg pays 10.
		assertEquals(10, me.optInt("coins"));
		// Asking for the friend's invite egg again gives status 1, so the invite pays only once.
		assertEquals(1, new JSONObject(HttpUtil.get("http://qa.example/mobile/inviteegg?target=" + friend.optString("uid"),
				null, null)).optInt("status"));

		// The link to the invite screen.
		page.findViewById(R.id.send_number02).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The static currentFragment records the switch to the invite screen.
		assertEquals("Friend1", MainActivity.currentFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("Friend1").isVisible());
	}

	@Test
	public void theCoinDetailsAddUpToTheServersCoins() throws Exception {
		// All 25300 coins are booked as "answer" coins.
		signIn(25300);
		// These three bookings add 800 - 3000 + 150 to the total.
		Accounts.addCoins(me, "voted", 800);
		Accounts.addCoins(me, "exchange", -3000);
		Accounts.addCoins(me, "egg", 150);
		GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
		// 3250 is today's 6250 minus the 3000 exchanged.
		assertTrue(idleUntil(() -> "3250".equals(text(gold.getWindow().getDecorView(), R.id.all_golds_activity_gold))));
		View page = gold.getWindow().getDecorView();
		// 25300 + 800 - 3000 + 150 = 23250.
		assertEquals(23250, me.optInt("coins"));
		assertEquals("2", text(page, R.id.totle_yuanbao));
		// Today's income: 5300 + 800 + 150 = 6250.
		assertEquals("6250", text(page, R.id.today_golds_activity_gold));
		assertEquals("5300", text(page, R.id.answer_questions_activity_gold));
		assertEquals("800", text(page, R.id.being_voted_activity_gold));
		assertEquals("3000", text(page, R.id.change_gold));
		assertEquals("150", text(page, R.id.other_awards_activity_gold));

		gold.findViewById(R.id.today_gold_layout).performClick();
		TodayGoldActivity today = Robolectric.buildActivity(TodayGoldActivity.class,
				shadowOf(gold).getNextStartedActivity()).setup().get();
		View todayPage = today.getWindow().getDecorView();
		// Today's page repeats today's total and the same exchange and yuanbao figures.
		assertTrue(idleUntil(() -> "6250".equals(text(todayPage, R.id.all_golds_activity_gold))));
		assertEquals("2", text(todayPage, R.id.totle_yuanbao));
		assertEquals("3000", text(todayPage, R.id.change_gold));
	}

	@Test
	public void coinDetailsWithAFieldMissingShowTheRest() throws Exception {
		signIn(12);
		// Both routes leave out most fields, so the screens must show the total from what arrives.
		MzServer.on("/mobile/coindetail", request -> MzServer.ok("total", "12", "today", "12"));
		MzServer.on("/mobile/todaycoindetail", request -> MzServer.ok("total", "12"));
		try {
			// The same check runs on both screens, each started without extras.
			for (Class<? extends Activity> type : Arrays.asList(GoldActivity.class, TodayGoldActivity.class)) {
				View page = Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
				assertTrue(idleUntil(() -> "12".equals(text(page, R.id.all_golds_activity_gold))));
				// A missing field must not leave the loading dialog open.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			// Restores the account routes even if a check fails.
			Accounts.register();
		}
	}

	@Test
	public void exchangesTriedOfflineLoadTheirNextPageOnceOnline() throws Exception {
		signIn(0);
		// 21 orders, one more than a page holds.
		for (int i = 1; i <= 21; i++) {
			Db.insert("mall_orders", new JSONObject().put("uid", me.getString("uid")).put("title", "第" + i + "件")
					.put("coins", 100).put("status", 1));
		}
		ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.list_exchange_record);
		// A first page of 20 rows, plus the two extra items the list adapter adds to its count.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 20 + 2));
		loadMoreOfflineThenOnline(list);
		// The first order only appears on the second page, so it shows that page loaded once back
		// online.
		assertTrue(idleUntil(() -> rows(list).contains("第1件")));
	}

	@Test
	public void answersLayACoinEggThenAGoodOneWonWithItsAddress() throws Exception {
		// The question is the friend's; my two answers make my first two posts.
		QuestionDetailActivity detail = answered("油皮夏天用什么防晒？", "试试清爽型的防晒乳", "物理防晒更温和一些");
		String qid = detail.getIntent().getStringExtra("id");
		ViewGroup root = detail.findViewById(R.id.root_layout);
		// The third post lays a coin egg.
		answerOnScreen(detail, "记得两小时补涂一次");
		EggView egg = waitForEgg(root);
		egg.performClick();
		View card = egg.findViewById(R.id.cai_dan02_layout);
		assertTrue(idleUntil(() -> card.hasOnClickListeners() && "恭喜你砸中10金币".equals(text(egg, R.id.caidan_title))));
		card.performClick();
		// Three answers at 2 coins each, plus the 10 from the egg.
		assertEquals(3 * 2 + 10, me.optInt("coins"));

		// The sixth a good: hit, its address given, it is listed in 我的实物奖励.
		answer(qid, "0", "出门前二十分钟涂");
		answer(qid, "0", "防晒喷雾补涂方便");
		answerOnScreen(detail, "别忘了涂脖子和耳朵");
		EggView good = waitForEgg(root);
		good.performClick();
		View goodCard = good.findViewById(R.id.cai_dan03_layout);
		// The card's name appears only after its picture loads, so listener and name are awaited
		// together.
		assertTrue(idleUntil(() -> goodCard.hasOnClickListeners() && "兰芝睡眠面膜小样".equals(text(good, R.id.goods_name))));
		goodCard.performClick();
		// The form starts for a result from the detail page.
		assertTrue(idleUntil(fillAddress(shadowOf(detail).getNextStartedActivityForResult().intent, "建国路1号")::isFinishing));
		View list = Robolectric.buildActivity(EggAwardActivity.class).setup().get().findViewById(R.id.list_activity_egg_award);
		assertTrue(idleUntil(() -> text(list).contains("兰芝睡眠面膜小样") && text(list).contains("王小美 北京市朝阳区建国路1号")));
	}

	@Test
	public void aPostThatReachesALevelShowsItsGif() throws Exception {
		// Four answers by me; the fifth, on screen, makes the level post.
		QuestionDetailActivity detail = answered("眼霜几岁开始用？", "第1个回答：二十五岁", "第2个回答：二十五岁", "第3个回答：二十五岁",
				"第4个回答：二十五岁");
		String qid = detail.getIntent().getStringExtra("id");
		answerOnScreen(detail, "第5个回答：越早越好");
		assertTrue(idleUntil(() -> detail.findViewById(R.id.level_gif_view) != null));
		// The level is kept on the user's row as a string.
		assertEquals("1", me.optString("level"));

		// 小美's question and three answers, then her question asked from the home page: the result screen closes and
		// the home page shows the GIF.
		signIn(FRIEND, "小美");
		for (int i = 1; i <= 3; i++) {
			answer(qid, "0", "我自己补充" + i);
		}
		MainActivity main = startMain();
		QuestioningActivity asking = Robolectric.buildActivity(QuestioningActivity.class).setup().get();
		((EditText) asking.findViewById(R.id.content_activity_questioning)).setText("眼霜要搭配按摩吗？");
		asking.findViewById(R.id.submit_button_activity_questioning).performClick();
		// The submit waits on the server before starting the result screen.
		assertTrue(idleUntil(() -> shadowOf(asking).peekNextStartedActivity() != null));
		Robolectric.buildActivity(VideoResultActivity.class, shadowOf(asking).getNextStartedActivity()).setup().get()
				.findViewById(R.id.layout).performClick();
		assertTrue(idleUntil(() -> main.findViewById(R.id.level_gif_view) != null));
		// Closed by the tap, the result screen's own close 10 s later doesn't announce the level a second time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Only one level broadcast, though the screen had two ways to close.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(sent -> "level_update".equals(sent.getAction())).count());
	}

	@Test
	public void aVoteForMyQuestionShowsIn我的金币() throws Exception {
		signIn(0);
		String qid = ask("0", "粉底液卡粉怎么办？", 0);
		signIn(FRIEND, "小美");
		QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("id", qid)).setup().get();
		TextView votes = detail.findViewById(R.id.praise_number_head_view_question_detail);
		assertTrue(idleUntil(() -> text(detail.getWindow().getDecorView()).contains("粉底液卡粉怎么办？")));
		votes.performClick();
		// The count changes only after the server takes the vote.
		assertTrue(idleUntil(() -> "1".equals(votes.getText().toString())));

		signIn(OPENID, "QQ测试用户");
		GoldActivity gold = Robolectric.buildActivity(GoldActivity.class).setup().get();
		// A received vote is worth 2 coins.
		assertTrue(idleUntil(() -> "2".equals(text(gold.getWindow().getDecorView(), R.id.being_voted_activity_gold))));
	}

	@Test
	public void theInviteCodeWorksAfterAQqInvitation() throws Exception {
		signIn(0);
		login(FRIEND, "小美");
		String code = Db.find("users", "openid", FRIEND).optString("uid");
		login(OPENID, "QQ测试用户");
		MainActivity main = startMain();
		main.goToFriend();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("Friend").getView();
		page.findViewById(R.id.send_number02).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View invites = main.getSupportFragmentManager().findFragmentByTag("Friend1").getView();
		invites.findViewById(R.id.invite_qq).performClick();
		// The QQ invite button exists only after the invite panel opens.
		assertTrue(idleUntil(() -> invites.findViewById(R.id.qq_invite) != null));
		invites.findViewById(R.id.qq_invite).performClick();
		// The QQ invite pays 5 coins and must not use up the code.
		assertTrue(idleUntil(() -> "邀请成功!获得5金币!".equals(ShadowToast.getTextOfLatestToast())));

		main.goToFriend();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) page.findViewById(R.id.anhao_text)).setText(code);
		// The friend's code still gives an egg after the QQ invite.
		page.findViewById(R.id.tijiao_but).performClick();
		waitForEgg(page);
	}

	@Test
	public void postsEarnByTheirCountAndAVoteTakenBackTakesItsCoins() throws Exception {
		signIn(0);
		String qid = ask("0", "卸妆油会闷痘吗？", 0);
		// The question is post 1; answers are posts 2-7: post 3 a coin egg, post 6 a good (and post 5, the fourth answer,
		// level 1: questions and answers count together, none below it, and only once).
		StringBuilder earned = new StringBuilder();
		for (int i = 1; i <= 6; i++) {
			// Each answer's reply has the coin egg reward, the egg good's pid and the level
			// reached.
			JSONObject done = get("https://qa.example/mobile/answer", "id", qid, "aid", "0", "content", "第" + i + "个回答，要乳化");
			earned.append(done.optInt("reward") + "/" + done.optString("pid") + "/" + done.optInt("level") + " ");
		}
		// Post 3 (answer 2) gives 10 coins, post 5 (answer 4) gives level 1, post 6 (answer 5)
		// gives good 1; the others give nothing.
		assertEquals("0/0/0 10/0/0 0/0/0 0/0/1 0/1/0 0/0/0 ", earned.toString());
		assertEquals("1", me.optString("level"));

		// A vote pays the author, taken back it takes the coins and their move back.
		int coins = me.optInt("coins");
		// The friend votes, since only another user's vote pays the author.
		login(FRIEND, "小美");
		get("http://qa.example/mobile/vote", "id", qid, "type", "1");
		assertEquals(coins + 2, me.optInt("coins"));
		get("http://qa.example/mobile/vote", "id", qid, "type", "1");
		assertEquals(coins, me.optInt("coins"));
		// Taking a vote back also removes its coin log entry, rather than adding one that cancels
		// it.
		assertNull(Db.find("coinlog", "kind", "voted"));
	}

	/** Answers the question on AnswerActivity, opened from the question page, and hands its result back. */
	private static void answerOnScreen(QuestionDetailActivity detail, String content) throws Exception {
		detail.findViewById(R.id.answer_button_activity_question_detail).performClick();
		// The answer screen is started by hand from the intent the detail page asked for.
		Intent started = shadowOf(detail).getNextStartedActivity();
		AnswerActivity answering = Robolectric.buildActivity(AnswerActivity.class, started).setup().get();
		((EditText) answering.findViewById(R.id.content_answer_activity)).setText(content);
		answering.findViewById(R.id.publish_button_activity_answer).performClick();
		// The screen finishes only after the server takes the answer.
		assertTrue(idleUntil(answering::isFinishing));
		// The result is handed back by hand so the detail page acts on it as it would on a real
		// return.
		shadowOf(detail).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
	}

	/** The server's answer to the URL with the name, value pairs, as the signed-in user. */
	private static JSONObject get(String url, String... pairs) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// Pairs are read two at a time; an odd count throws on the last name, and a repeated name
		// keeps its last value.
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return new JSONObject(HttpUtil.get(url, params, null));
	}

	/** Opens the store from the menu and waits for its goods. */
	private static View openStore(MainActivity main) throws Exception {
		// The menu entry swaps in the store fragment.
		main.findViewById(R.id.store_sild).performClick();
		View store = main.getSupportFragmentManager().findFragmentByTag("Store").getView();
		// The store counts as loaded once a known good's name shows.
		assertTrue("the goods load", idleUntil(() -> text(store).contains("雅诗兰黛小棕瓶15ml")));
		return store;
	}

	@Test
	public void twoEggsShowTheirOwnGifsAndACardPictureThatFailsLeavesNoDialog() throws Exception {
		signIn(0);
		ViewGroup root = (ViewGroup) startMain().findViewById(android.R.id.content);
		String gif = "http://qa.example/uploadfile/system/egg/p5.gif";
		// Two eggs at once, the first one's card picture not found on the server.
		EggView first = new EggView(root.getContext(), gif, "http://qa.example/nothing/none.png", "10",
				EggView.SHOWCOINS, null, "", "http://qa.example/mobile/hitegg", content -> {});
		EggView second = new EggView(root.getContext(), gif, "http://qa.example/uploadfile/system/egg/re1.png", "10",
				EggView.SHOWCOINS, null, "", "http://qa.example/mobile/hitegg", content -> {});
		for (EggView egg : new EggView[] { first, second }) {
			// Added hidden, so becoming visible shows that each loaded its GIF.
			egg.setVisibility(View.GONE);
			root.addView(egg);
		}
		assertTrue(idleUntil(() -> first.getVisibility() == View.VISIBLE && second.getVisibility() == View.VISIBLE));
		View firstGif = first.findViewById(R.id.egg_gif);
		// Measuring with no limit gives the GIF's own size, which is zero if nothing was loaded.
		firstGif.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertTrue("the first egg shows its own GIF", firstGif.getMeasuredWidth() > 0);

		// The second one's card picture loaded (which closes the one dialog), the first is hit.
		assertTrue(idleUntil(() -> ((ImageView) second.findViewById(R.id.cai_dan2)).getDrawable() != null));
		first.performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// With the first picture failing, the dialog opened by the hit must still close.
		assertTrue("no dialog waits for the missing picture", idleUntil(() -> !loading.isShowing()));
	}

	/** Taps the exchange button of the row and returns the dialog it opens. */
	private static Dialog exchangeRow(View store, int row) {
		ListView list = (ListView) store.findViewById(R.id.list_store_fragment);
		// The offset skips the header views; the row has to be on screen.
		View item = list.getChildAt(row + list.getHeaderViewsCount());
		item.findViewById(R.id.exchange_button_store_fragment).performClick();
		// The latest dialog is the one the tap opened.
		return ShadowDialog.getLatestDialog();
	}

	/** Starts the address form of the intent, fills it and submits it. */
	private static PopActivity fillAddress(Intent form, String address) {
		PopActivity pop = Robolectric.buildActivity(PopActivity.class, form).setup().get();
		((EditText) pop.findViewById(R.id.recipients)).setText("王小美");
		((EditText) pop.findViewById(R.id.tel_phone_num)).setText("13800000000");
		((EditText) pop.findViewById(R.id.tpop2_tv)).setText("北京市朝阳区");
		((EditText) pop.findViewById(R.id.detail_address)).setText(address);
		// Submitting sends the order or the address change; the form closes itself when done.
		pop.findViewById(R.id.address_post).performClick();
		return pop;
	}

	/** Waits until an EggView below the view has its GIF (it then shows). */
	private static EggView waitForEgg(ViewGroup root) throws Exception {
		// The first EggView found depth first is checked, so an egg left on screen from before
		// would be returned instead of a new one.
		assertTrue("an egg shows", idleUntil(() -> find(root, EggView.class) != null
				&& find(root, EggView.class).getVisibility() == View.VISIBLE));
		return find(root, EggView.class);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		// The view itself counts before its children.
		if (type.isInstance(view)) {
			return (T) view;
		}
		// Children are searched in order, depth first, and the first match wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no view of the type is found.
		return null;
	}

	private static String text(Dialog dialog, int id) {
		// Throws if the dialog has no view with the id.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
