/*
 * Drives the free-trial screens end to end under Robolectric against the in-process MzServer.
 * Before each test its Db tables are reset and one user is signed in. Each test builds activities,
 * taps their views and polls with idleUntil until the asynchronous loads land. It then checks the
 * shown text, the Intents the screens started and the server's state: rows of trial_orders and the
 * user's coins. Tests that make a route fail replace it with MzServer.on and put the trial routes
 * back with Trials.register. openTrial keeps the page's controller in the static field trial, so a
 * test can later hand that page an Intent.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.MyapplyedView;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.MzServer;
import mzserver.Trials;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Free trials: the trial list (TRYFragment in MainActivity), a trial's page (TrialDetailActivity) where
 * a share lets the user apply (coins taken by the server, then the address form PopActivity), the progress
 * (CheckQueryActivity) and 我的试用 (MyFreeUsedActivity's MyapplyedView tabs). Seeded trials: 1 点评中 (product 3),
 * 2 申请中 for 50 coins (product 1), 3 未开始 (product 2).
 */
@RunWith(RobolectricTestRunner.class)
public class TrialsTest extends Screens {

	/**
	 * The signed-in user as signIn returns it. Accounts.addCoins takes this object, and the tests
	 * expect its coins field to follow the server's changes, which is why coin checks poll it.
	 */
	private JSONObject user;

	@Before
	public void setUp() throws Exception {
		// Reset comes before signIn, so the sign-in and everything after it start from the
		// server's seeded state.
		MzServer.reset();
		user = signIn("5B2C0D8E41F94A7C9E3D1A6B8F0C2E47", "试用达人");
		// Fetched only after signIn, because the URL names no user and so depends on the session
		// the sign-in opened. Screens read this static account, so it is set here rather than by a
		// login screen.
		MZApplictation.mZAccount = new MZAccount(new JSONObject(HttpUtil.get("http://api.example/mobile/account", null, null)));
	}

	@Test
	public void theMenuRowListsTheTrialsAndARowOpensItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.try_sild).performClick();
		View tryView = main.getSupportFragmentManager().findFragmentByTag("TRY").getView();
		// The list loads asynchronously; the wait holds until trial 2's product appears.
		assertTrue("the trials load", idleUntil(() -> text(tryView).contains("兰蔻小黑瓶精华肌底液 30ml")));
		String shown = text(tryView);
		// Printed for whoever reads the test output. The checks below match its layout: one value
		// per line, with two-space indents.
		System.out.println("试用中心:\n" + shown);
		// Trial 3 is not yet open, so its row shows its count of 5, its cost of 80 coins and
		// nobody applied, each on its own line.
		assertTrue(shown.contains("资生堂红腰子精华 50ml\n  共\n  5\n  份  消耗\n  80\n  金币\n  0人已经申请"));
		// Trial 2 is open, so it shows the time left instead. The regex leaves the numbers free
		// because they depend on the clock, and (?s) lets .* cross newlines.
		assertTrue(shown.matches("(?s).*兰蔻小黑瓶精华肌底液 30ml\n  剩余\\d+天\\d+小时\\d+分\n.*"));

		// Newest first: trial 3, 2, 1 below the list's header. An open trial opens its page, one being reviewed
		// the product.
		ListView list = (ListView) tryView.findViewById(R.id.list_view_try);
		// Position 0 is the header, so position 2 is trial 2. It is open and starts its page for a
		// result, with the id as a String extra.
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(TrialDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
		// Position 3 is trial 1, which is under review, so the tap makes a plain start of the
		// product page for its product 3 instead.
		list.performItemClick(null, 3, 0);
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
		// A guest signs in first (QQ), then the product page opens.
		MZApplictation.user = null;
		// With the static user cleared, the same tap starts Login first.
		list.performItemClick(null, 3, 0);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// The QQ sign-in answers with the same uid and name as setUp's sign-in.
		Tencent.setTestUser("5B2C0D8E41F94A7C9E3D1A6B8F0C2E47", "试用达人", "女", "");
		Robolectric.buildActivity(Login.class, login).setup().get().findViewById(R.id.qq_login).performClick();
		// A static field, cleared once this sign-in has used it so it does not reach later screens
		// or tests.
		Login.onLoginCompleteListener = null;
		// After the login, main starts the product page the guest was headed to, and the page is
		// built from that Intent.
		ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue(idleUntil(() -> text(product.getWindow().getDecorView()).contains("雪肌精化妆水 200ml")));
		// The rules link on the trial list opens a web page named by its param_name_url extra.
		tryView.findViewById(R.id.process_cluase).performClick();
		assertEquals("http://web.example/mzwd/trial_rules.html", shadowOf(main).getNextStartedActivity().getStringExtra("param_name_url"));

		// The page of the trial being reviewed, from the seeded notice above a question: its 查看评论 opens the product,
		// with its reviews.
		QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("id", ask("0", "雪肌精化妆水好用吗？", 0))).setup().get();
		TextSwitcher switcher = question.findViewById(R.id.notice_tv);
		// The switcher's second child is the one checked; the wait holds until the notice of the
		// trial under review has loaded into it.
		assertTrue(idleUntil(() -> switcher.getChildCount() == 2 && ((TextView) switcher.getChildAt(1)).getText().toString().startsWith("雪肌精化妆水试用")));
		switcher.getChildAt(1).performClick();
		next = shadowOf(question).getNextStartedActivity();
		assertEquals(TrialDetailActivity.class.getName(), next.getComponent().getClassName());
		// The notice carries the trial's id, and openTrial waits until the page has loaded it.
		TrialDetailActivity detail = openTrial(next.getStringExtra("id"));
		// On a trial under review the apply button does not apply. It opens product 3, and the
		// class and id are compared as one string so a failure shows both.
		detail.findViewById(R.id.apply_button).performClick();
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName() + " 3", next.getComponent().getClassName() + " " + next.getStringExtra("id"));
	}

	@Test
	public void aFailedLoadMoreBringsThatPageNextTimeAndTheListShowsPage1AgainAfterLeaving() throws Exception {
		// Twenty copies of trial 1, with ids 4 to 23, make 23 trials. Trial 1 keeps its name
		// 雪肌精化妆水 200ml and, as the oldest, is expected only on page 2.
		for (int i = 4; i <= 23; i++) {
			Db.table("trial_products").add(new JSONObject(Db.find("trial_products", "id", "1").toString()).put("id", "" + i)
					.put("name", "试用装" + i));
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.try_sild).performClick();
		ListView list = (ListView) controller.get().getSupportFragmentManager().findFragmentByTag("TRY").getView()
				.findViewById(R.id.list_view_try);
		// Page 1 holds the newest trials, starting with the copy of id 23.
		assertTrue(idleUntil(() -> rows(list).contains("试用装23")));
		loadMoreFailing(list, "/mobile/trial_products", Trials::register);
		// After the failed load-more, this tap must bring page 2, the page that failed, so trial 1
		// has to appear.
		footer(list).performClick();
		assertTrue("page 2", idleUntil(() -> rows(list).contains("雪肌精化妆水 200ml")));

		controller.pause().stop();
		// Stopping and restarting the same activity plays leaving the screen and coming back. The
		// list should then drop back to page 1, without trial 1's row.
		controller.restart().start().resume();
		assertTrue("page 1 alone", idleUntil(() -> !rows(list).contains("雪肌精化妆水 200ml")));
	}

	@Test
	public void afterTurningTheDeviceTheTrialsMenuButtonOpensTheNewScreensMenu() throws Exception {
		// turned is handed the built controller and try_sild. The check is that the TRY fragment's
		// slide_try still toggles the menu of the MainActivity it returns.
		MainActivity main = turned(Robolectric.buildActivity(MainActivity.class).setup(), R.id.try_sild);
		assertTrue(togglesTheMenu(main, "TRY", R.id.slide_try));
	}

	@Test
	public void applyingAfterAMomentsShareTakesTheCoinsAndTheAddressAndListsItInMyTrials() throws Exception {
		// 100 coins, enough for the 50 this trial costs.
		Accounts.addCoins(user, "answer", 100);
		TrialDetailActivity detail = openTrial("2");
		String shown = text(detail.getWindow().getDecorView());
		System.out.println("试用详情:\n" + shown);
		assertTrue(shown.contains("申请时间：\n  2026-12-10 10:00——2027-01-10 23:59"));
		assertTrue(shown.contains("申请消耗：\n  50\n  金币"));
		assertTrue(shown.contains("申请要求\n  申请需消耗50金币"));

		// Share on Moments: WeChat answers WXEntryActivity, which brings up the confirmation.
		detail.findViewById(R.id.apply_button).performClick();
		// The share dialog is the latest dialog. Its Moments option starts WeChat for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.pengyouquan_caidan_share).performClick();
		// WeChat's answer is played by building WXEntryActivity from the Intent the share started.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("需要消耗50个金币。是否确认提交?", ((TextView) confirm.findViewById(R.id.text02_apply_dialog)).getText().toString());
		confirm.findViewById(R.id.sure_apply_button).performClick();
		// The server answers asynchronously, so the wait is for the page to start the address
		// form.
		assertTrue("the form opens", idleUntil(() -> shadowOf(detail).peekNextStartedActivityForResult() != null));
		Intent form = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(PopActivity.class.getName(), form.getComponent().getClassName());
		// 3 is the same type the direct application test posts to /mobile/address. The order's id
		// comes as param_name_id.
		assertEquals(3, form.getIntExtra("param_name_type", 0));
		JSONObject order = Db.find("trial_orders", "id", form.getStringExtra("param_name_id"));
		// The new order starts at apply 0, before any address is sent.
		assertEquals("0", order.optString("apply"));
		// 100 given, plus 5 for the Moments share, minus the 50 the application takes, gives 55.
		// The share's coins arrive on their own, hence the wait.
		assertTrue("the share's coins arrive", idleUntil(() -> user.optInt("coins") == 100 + 5 - 50));

		// The form refuses an empty receiver, then sends the address; the trial page reloads with "view progress".
		PopActivity pop = Robolectric.buildActivity(PopActivity.class, form).setup().get();
		pop.findViewById(R.id.address_post).performClick();
		// With every field empty, the form only shows a toast and stays open.
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		((EditText) pop.findViewById(R.id.recipients)).setText("王小丽");
		((EditText) pop.findViewById(R.id.tel_phone_num)).setText("13800001111");
		((EditText) pop.findViewById(R.id.tpop2_tv)).setText("上海市徐汇区");
		((EditText) pop.findViewById(R.id.detail_address)).setText("漕溪北路88号");
		pop.findViewById(R.id.address_post).performClick();
		assertTrue("the address is taken", idleUntil(pop::isFinishing));
		// Result code 1 tells the trial page that the address was taken.
		assertEquals(1, shadowOf(pop).getResultCode());
		// order is the row read before the post; the test expects Db.find to have given the live
		// row, now holding the receiver.
		assertEquals("王小丽", order.optString("receiver"));
		// The form's result is handed to the page by hand, and the page then reloads.
		shadowOf(detail).receiveResult(form, 1, null);
		assertTrue(idleUntil(() -> text(detail.getWindow().getDecorView()).contains("已申请：\n  1\n  人")));
		// The apply button now shows view progress, checked by the resource id its drawable was
		// made from.
		assertEquals(R.drawable.view_progress, shadowOf(detail.findViewById(R.id.apply_button).getBackground()).getCreatedFromResId());

		// 我的试用, first tab: the application waiting for review, with its address.
		MyFreeUsedActivity mine = Robolectric.buildActivity(MyFreeUsedActivity.class).setup().get();
		View tab = mine.findViewById(R.id.myfree_viewpager);
		assertTrue(idleUntil(() -> text(tab).contains("兰蔻小黑瓶精华肌底液 30ml")));
		System.out.println("我的试用:\n" + text(tab));
		// The pending order, with receiver and phone, and the district joined to the street
		// address.
		assertTrue(text(tab).contains("待审核\n  王小丽  13800001111\n  上海市徐汇区漕溪北路88号"));
		tab.findViewById(R.id.modify_address).performClick();
		Intent change = shadowOf(mine).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), change.getComponent().getClassName());
		// Changing the address reopens the form for the same order.
		assertEquals(order.optString("id"), change.getStringExtra("param_name_id"));
	}

	@Test
	public void aTrialReportedInMyTrialsOpensItsProductWithTheTrial() throws Exception {
		// An application whose report is written (apply "4", as a review leaves it), shown in the third tab.
		Db.insert("trial_orders", new JSONObject().put("uid", user.optString("uid")).put("tid", "1").put("pid", "3")
				.put("title", "雪肌精化妆水 200ml").put("pic", "http://qa.example/uploadfile/trial/1.jpg").put("apply", "4").put("score", "8").put("content", "很清爽"));
		MyFreeUsedActivity mine = Robolectric.buildActivity(MyFreeUsedActivity.class).setup().get();
		// yitijiao shows the third tab, where orders with a written report are listed.
		mine.findViewById(R.id.yitijiao).performClick();
		View tab = mine.findViewById(R.id.myfree_viewpager);
		assertTrue(idleUntil(() -> text(tab).contains("很清爽")));
		ListView list = null;
		// The view pager holds several tab pages at once, so the page showing the report is found
		// by its text and its al_list is taken.
		for (int i = 0; i < ((ViewGroup) tab).getChildCount(); i++) {
			if (text(((ViewGroup) tab).getChildAt(i)).contains("很清爽")) {
				list = (ListView) ((ViewGroup) tab).getChildAt(i).findViewById(R.id.al_list);
			}
		}
		// Position 1 is the first order, after the list's header.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("id"));
		// The product page takes the trial along to a review it writes.
		ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
		View review = product.findViewById(R.id.comment_button_product_detail);
		// The review button gets its listener only once the product has loaded, so that is what
		// the wait checks.
		assertTrue("the product loads", idleUntil(review::hasOnClickListeners));
		review.performClick();
		// The review screen receives the trial id 1 as tid.
		assertEquals("1", shadowOf(product).getNextStartedActivityForResult().intent.getStringExtra("tid"));
	}

	@Test
	public void myTrialsTheServerFailsCloseTheirDialogAndAFailedPageIsAskedAgain() throws Exception {
		// 21 orders in state 1. The oldest, 申请1, is expected only after page 1.
		for (int i = 1; i <= 21; i++) {
			Db.insert("trial_orders", new JSONObject().put("uid", user.optString("uid")).put("tid", "1").put("pid", "3")
					.put("title", "申请" + i).put("apply", "1"));
		}
		// An array, so the lambdas can change the count.
		int[] failed = { 0 };
		// Every call to the orders route fails and is counted.
		MzServer.on("/mobile/trial_orders", request -> {
			failed[0]++;
			throw new Exception("down");
		});
		// Declared outside the try, because the footer tap after it uses list.
		MyapplyedView tab;
		ListView list;
		try {
			MyFreeUsedActivity mine = Robolectric.buildActivity(MyFreeUsedActivity.class).setup().get();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(idleUntil(() -> failed[0] == 1));
			// A failed load must still close the loading dialog.
			assertTrue("the first tab's dialog closes", idleUntil(() -> !loading.isShowing()));
			// Child 0 of the pager is the first tab's MyapplyedView.
			tab = (MyapplyedView) ((ViewGroup) mine.findViewById(R.id.myfree_viewpager)).getChildAt(0);
			list = (ListView) tab.findViewById(R.id.al_list);
			// The trial routes come back before a refresh of that tab.
			Trials.register();
			tab.onRefresh();
			// The check looks for 申请1 followed by a newline, because 申请10 to 申请19 also contain
			// 申请1. Page 1 has the newest, 申请21, but not 申请1.
			assertTrue(idleUntil(() -> rows(list).contains("申请21") && !rows(list).contains("申请1\n")));
			// Fails again, this time for the load of page 2.
			MzServer.on("/mobile/trial_orders", request -> {
				failed[0]++;
				throw new Exception("down");
			});
			footer(list).performClick();
			// After the second failure the footer is back to 查看更多, ready to ask again.
			assertTrue(idleUntil(() -> failed[0] == 2 && text(footer(list)).contains("查看更多")));
		} finally {
			Trials.register();
		}
		footer(list).performClick();
		// The page that failed is the one loaded now, so 申请1 arrives.
		assertTrue("the failed page comes", idleUntil(() -> rows(list).contains("申请1\n")));
	}

	@Test
	public void viewProgressShowsTheApplicationAndCancellingGivesTheCoinsBack() throws Exception {
		// 60 coins. The direct application below takes 50, and no share adds any.
		Accounts.addCoins(user, "answer", 60);
		// Applies through the server as the session's user, with no screen involved; the answer
		// holds the new order's id.
		String id = new JSONObject(HttpUtil.get("http://qa.example/mobile/apply?id=2", null, null)).getString("id");
		Map<String, String> address = new HashMap<String, String>();
		address.put("id", id);
		address.put("type", "3");
		address.put("receiver", "王小丽");
		address.put("mobile", "13800001111");
		address.put("district", "上海市徐汇区");
		address.put("address", "漕溪北路88号");
		HttpUtil.get("http://qa.example/mobile/address", address, null);
		// 60 - 50 = 10.
		assertEquals(10, user.optInt("coins"));

		TrialDetailActivity detail = openTrial("2");
		// With an application made, the button opens its progress instead of applying.
		detail.findViewById(R.id.apply_button).performClick();
		Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(CheckQueryActivity.class.getName(), next.getComponent().getClassName());
		CheckQueryActivity progress = Robolectric.buildActivity(CheckQueryActivity.class, next).setup().get();
		assertTrue(idleUntil(() -> text(progress.getWindow().getDecorView()).contains("待审核")));
		String shown = text(progress.getWindow().getDecorView());
		System.out.println("申请进度:\n" + shown);
		assertTrue(shown.contains("兰蔻小黑瓶精华肌底液 30ml\n  申请状态：\n  待审核\n  收件人：\n  王小丽"));

		progress.findViewById(R.id.delete_button_activity_check_query).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the application is cancelled", idleUntil(progress::isFinishing));
		// Cancelling deletes the order and returns the 50 coins, back to 60, and the screen
		// finishes with result code 1.
		assertEquals(1, shadowOf(progress).getResultCode());
		assertNull(Db.find("trial_orders", "id", id));
		assertEquals(60, user.optInt("coins"));
	}

	@Test
	public void theServerRefusesAnApplicationWithoutEnoughCoinsOrASecondOne() throws Exception {
		// 30 coins for a 50-coin trial, through a Tencent Weibo share: the server's error is shown and the page closes.
		Accounts.addCoins(user, "answer", 25);
		TrialDetailActivity detail = openTrial("2");
		detail.findViewById(R.id.apply_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_weibo_caidan_share).performClick();
		// The confirmation is tapped with no answer from another app, unlike the Moments and Sina
		// shares.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_apply_button).performClick();
		// The share's coins and the application answer in either order.
		assertTrue(idleUntil(() -> detail.isFinishing() && ShadowToast.showedToast("分享成功！获得5金币！")));
		assertTrue(ShadowToast.showedToast("您的金币不足50个，不能申请该试用"));
		// The refusal takes no coins and makes no order.
		assertEquals(30, user.optInt("coins"));
		assertEquals(0, Db.table("trial_orders").size());

		// With the coins an application after a Weibo share (Weibo answers the page with an Intent) passes, a second
		// one is refused; a trial not yet open takes none.
		Accounts.addCoins(user, "answer", 100);
		TrialDetailActivity page = openTrial("2");
		page.findViewById(R.id.apply_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sina_caidan_share).performClick();
		// trial is the controller openTrial kept for this page. newIntent hands the page the
		// Intent the Sina share started, as Weibo's answer.
		trial.newIntent(shadowOf(page).getNextStartedActivityForResult().intent);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_apply_button).performClick();
		assertTrue("the form opens", idleUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
		assertEquals(PopActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(1, Db.where("shares", "type", "1").size());
		// A second application for trial 2 is refused. Trial 3, not yet open, refuses any
		// application.
		assertEquals("您已经申请过该试用", apply("2").optString("error"));
		assertEquals("该试用不在申请时间内", apply("3").optString("error"));
		// 130 + 5 - 50 = 85.
		assertTrue("the share's coins arrive", idleUntil(() -> user.optInt("coins") == 130 + 5 - 50));
	}

	@Test
	public void aTapOnTheTitleOfATrialThatFailedToLoadOpensNothing() throws Exception {
		// The trial's detail route throws, so the page never gets its trial.
		MzServer.on("/mobile/trial_product", request -> {
			throw new IllegalStateException("no reply");
		});
		try {
			TrialDetailActivity detail = Robolectric.buildActivity(TrialDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
			Dialog loading = ShadowDialog.getLatestDialog();
			// The loading dialog still closes when the load fails.
			assertTrue(idleUntil(() -> !loading.isShowing()));
			detail.findViewById(R.id.detail_title).performClick();
			// A tap on the title opened no new dialog: the latest dialog is still the loading one.
			assertEquals(loading, ShadowDialog.getLatestDialog());
		} finally {
			Trials.register();
		}
	}

	private static JSONObject apply(String tid) throws Exception {
		// Sent as the session's user. A refusal comes back in an error field.
		return new JSONObject(HttpUtil.get("http://qa.example/mobile/apply?id=" + tid, null, null));
	}

	/**
	 * The controller of the page openTrial built last, kept so a test can send that page
	 * newIntent.
	 */
	private static ActivityController<TrialDetailActivity> trial;

	/** The trial's page as TRYFragment opens it (its controller in trial), once loaded. */
	private static TrialDetailActivity openTrial(String id) throws Exception {
		Intent intent = new Intent().putExtra("id", id);
		trial = Robolectric.buildActivity(TrialDetailActivity.class, intent).setup();
		TrialDetailActivity detail = trial.get();
		// The page sets the apply button's tag once the trial has loaded, so a non-null tag marks
		// it ready.
		assertTrue("the trial loads", idleUntil(() -> detail.findViewById(R.id.apply_button).getTag() != null));
		return detail;
	}
}
