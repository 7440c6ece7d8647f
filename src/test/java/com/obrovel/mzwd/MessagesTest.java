/*
 * Checks the inbox and the wealth ranking against the server's own tables. Before each test the
 * server is reset, "me" asks a question and 小美 answers it, which leaves an answer message and the
 * welcome system message in my inbox. Tests open the inbox either as MainActivity's Message
 * fragment from the menu or as MessageActivity, then compare its rows with the Db tables. Failures
 * come from changing tables directly, swapping a route's handler with MzServer.on, or stopping the
 * server; the normal handlers are put back with the routes' register methods or MzServer.start.
 * The helpers at the end open the inbox, tap rows, follow started intents and confirm dialogs.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.frame.FriendFragment;
import com.obrovel.mzwd.frame.FriendListChildFragment;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.RichListView;

import java.time.Duration;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.Messages;
import mzserver.MzServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Messages and the wealth ranking: the inbox the server fills from what happens on it (MessageFragment
 * from the menu, and MessageActivity), deleting messages, the rows opening what they tell of, the ranking tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Screens {

	/**
	 * Id of the question asked in setup. Tests use it to add more answers and to check the extra
	 * of the intent that opens the question.
	 */
	private String qid;

	/** I ask a question and 小美 answers it; the server also has its welcome system message for me. */
	@Before
	public void anAnswerToMyQuestion() throws Exception {
		// Server tables and the static MZApplictation.user survive between tests in the same JVM,
		// so both are cleared first.
		MzServer.reset();
		MZApplictation.user = null;
		login("me", "我");
		qid = ask("1", "敏感肌用什么面霜？", 0);
		// Switching to 小美 before answering makes her the author, so the server files the answer as
		// a message for me.
		login("friend", "小美");
		// Parent "0" answers the question itself; passing an answer id instead, as the last test
		// does, makes a reply to that answer.
		answer(qid, "0", "试试修护类的面霜");
	}

	@Test
	public void anAnswerToMyQuestionShowsAsAMessageAndOpensTheQuestion() throws Exception {
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		String shown = rows(list);
		// An answer row reads name, timestamp, the answer, then the question it answers.
		assertTrue(shown, shown.matches("(?s).*小美\n[-0-9 :]+\n试试修护类的面霜\n回答你的提问：敏感肌用什么面霜？\n.*"));
		assertTrue(shown.matches("(?s).*美妆问答\n[-0-9 :]+\n系统消息  : 欢迎来到美妆问答！提问、回答都能赚 金币 ，金币可以在商城兑换好礼。\n.*"));
		// Position 0 is not a message, so row 1 is the system message and row 2 is the answer,
		// which starts out marked unread.
		assertEquals("unread", View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.new_item_message).getVisibility());

		// Clicking the answer opens its question and marks the message read; rebuilding the row
		// with getView shows the new state.
		list.performItemClick(null, 2, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(qid, opened.getStringExtra("id"));
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.new_item_message).getVisibility());

		list.performItemClick(null, 1, 0);
		opened = shadowOf(main).getNextStartedActivity();
		assertEquals(SystemDetailActivity.class.getName(), opened.getComponent().getClassName());
		// Built from the started intent, so the detail screen loads the message the row refers to.
		SystemDetailActivity system = Robolectric.buildActivity(SystemDetailActivity.class, opened).setup().get();
		assertTrue(idleUntil(() -> text(system.getWindow().getDecorView()).contains("欢迎来到美妆问答")));
	}

	@Test
	public void theInboxPagesByTwentyAndReloadsWhenShownAgain() throws Exception {
		// 20 more answers give 21 answer messages plus the system message. The first page holds
		// 20, so the oldest answer, "试试修护类的面霜", only arrives with page 2.
		for (int i = 2; i <= 21; i++) {
			answer(qid, "0", "第" + i + "个回答");
		}
		// Setup left 小美 signed in, so the inbox user signs in again.
		login("me", "我");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = inbox(controller.get());
		assertFalse(rows(list).contains("试试修护类的面霜"));
		footer(list).performClick();
		assertTrue(idleUntil(() -> rows(list).contains("试试修护类的面霜")));
		// Stopping the screen and restarting it later reloads page 1 when the inbox is shown
		// again.
		controller.pause().stop();
		login("friend", "小美");
		answer(qid, "0", "第22个回答");
		login("me", "我");
		controller.restart().start().resume();
		// Page 1 again: the newest 20, no page 2 appended a second time.
		assertTrue(idleUntil(() -> rows(list).contains("第22个回答")));
		// 22 positions means page 1 only: 20 message rows and the two other positions, without the
		// page-2 rows loaded earlier.
		assertEquals(20 + 2, list.getAdapter().getCount());
	}

	@Test
	public void aLoadMoreThatFailsBringsTheSamePageNextTime() throws Exception {
		for (int i = 2; i <= 21; i++) {
			answer(qid, "0", "第" + i + "个回答");
		}
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		// The helper is given the route and Messages::register so it can make one page load fail
		// and then restore the normal handler.
		loadMoreFailing(list, "/mobile/messages", Messages::register);
		footer(list).performClick();
		assertTrue(idleUntil(() -> rows(list).contains("试试修护类的面霜")));
	}

	@Test
	public void aLongPressDeletesAMessageAndTheButtonDeletesThemAll() throws Exception {
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		// Calls the long-click listener directly on row 2, the answer.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		confirm();
		assertTrue(idleUntil(() -> !rows(list).contains("试试修护类的面霜")));
		// The delete reached the server's table, not only the list on screen.
		assertEquals(1, Db.table("messages").size());

		View deleteAll = main.findViewById(R.id.delete_message_button);
		deleteAll.performClick();
		confirm();
		// Once the inbox is empty, position 1 becomes the no-message picture instead of a row.
		assertTrue(idleUntil(() -> list.getAdapter().getView(1, null, list) instanceof ImageView));
		assertTrue(Db.table("messages").isEmpty());
		assertEquals(View.GONE, deleteAll.getVisibility());
	}

	@Test
	public void deletingAMessageTheServerNoLongerHasSaysSo() throws Exception {
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		// The rows stay on screen while their server records are gone, so the delete gets a
		// failure reply and the row must stay.
		Db.table("messages").clear();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		confirm();
		assertTrue(idleUntil(() -> "删除失败，稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(rows(list).contains("试试修护类的面霜"));
	}

	@Test
	public void aDeleteThatFailsOnTheNetworkSaysSo() throws Exception {
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		// Stopping the server makes the delete request fail on the network; restarting it in
		// finally keeps later tests working even if an assertion throws.
		MzServer.stop();
		try {
			list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
			confirm();
			assertTrue(idleUntil(() -> "删除失败，稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			MzServer.start();
		}
		assertTrue(rows(list).contains("试试修护类的面霜"));
	}

	@Test
	public void aLongPressAsksToDeleteAndOpensNothing() throws Exception {
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		// A real touch on the answer row: down, then 1000 ms of looper time so the long-press
		// timeout passes, then up. The dialog must show and no item click may open a screen.
		View row = list.getChildAt(2);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// The condition is never true, so this only advances the looper by 1000 ms.
		idleUntil(() -> false, 1000);
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void afterTurningTheDeviceTheInboxAndTheRankingWorkOnTheNewScreen() throws Exception {
		signIn("me", "我");
		// The inbox opened through this menu row must still respond after the device is turned.
		MainActivity main = turned(Robolectric.buildActivity(MainActivity.class).setup(), R.id.message_sild);
		assertTrue("the inbox's menu button", togglesTheMenu(main, "Message", R.id.slide_button_view_message));

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Inside RichList each ranking tab is a child fragment; tag "0" is the total ranking.
		View ranking = turned(controller, R.id.cfb_sild).getSupportFragmentManager().findFragmentByTag("RichList")
				.getChildFragmentManager().findFragmentByTag("0").getView();
		assertTrue("the total ranking, rebuilt", idleUntil(() -> text(ranking).contains("我的金币0个,全国排名")));
	}

	@Test
	public void anEmptyInboxShowsTheNoMessagePicture() throws Exception {
		// Both tables are cleared, so not even the welcome system message is left.
		Db.table("system_messages").clear();
		Db.table("messages").clear();
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);
		ImageView none = (ImageView) list.getAdapter().getView(1, null, list);
		// The picture's resource id is read back through the drawable's shadow.
		assertEquals(R.drawable.no_message_view, shadowOf(none.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, main.findViewById(R.id.delete_message_button).getVisibility());
	}

	@Test
	public void messageActivityListsTheSameInbox() throws Exception {
		login("me", "我");
		MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.list_view_message);
		assertTrue(idleUntil(() -> rows(list).contains("试试修护类的面霜\n回答你的提问：敏感肌用什么面霜？\n")));
		assertTrue(rows(list).contains("系统消息 : 欢迎来到美妆问答"));
	}

	@Test
	public void messageActivitysLoadMoreThatFailedLoadsItsPageNextTime() throws Exception {
		for (int i = 2; i <= 21; i++) {
			answer(qid, "0", "第" + i + "个回答");
		}
		login("me", "我");
		MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.list_view_message);
		// The newest page has to be shown before load-more is made to fail.
		assertTrue(idleUntil(() -> rows(list).contains("第21个回答")));
		loadMoreFailing(list, "/mobile/messages", Messages::register);
		footer(list).performClick();
		assertTrue(idleUntil(() -> rows(list).contains("试试修护类的面霜")));
	}

	@Test
	public void aLongPressOnAMessageOnlyAsksToDeleteIt() throws Exception {
		login("me", "我");
		MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.list_view_message);
		assertTrue(idleUntil(() -> rows(list).contains("试试修护类的面霜")));
		View row = list.getChildAt(1);
		// Event times 0 and 1000 together with idleFor past the long-press timeout make the press
		// count as long.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Only the delete question may appear; the test also asserts that no screen starts.
		assertEquals("是否删除该消息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(inbox).getNextStartedActivity());
	}

	@Test
	public void theOtherMessageTypesOpenTheirScreens() throws Exception {
		JSONObject friend = Db.find("users", "openid", "friend");
		String uid = Db.find("users", "openid", "me").getString("uid");
		HttpUtil.get("http://qa.example/mobile/follow?target=" + uid, null, null);
		// Types 5, 7, 8 and 9 each open their own screen or content; the taps below check each
		// one.
		Messages.add(uid, null, 5, "content", "你的财富排名上升了");
		Messages.add(uid, null, 7, "content", "你的试用申请已通过");
		Messages.add(uid, null, 8, "content", "一条通知");
		Messages.add(uid, null, 9, "content", "你砸中了金蛋大奖");
		// A type-10 message carries 小美's uid as its token; the Friend page later shows it in
		// anhao_text.
		Messages.add(uid, friend, 10, "content", "小美请你帮她砸金蛋", "token", friend.getString("uid"));
		MainActivity main = launch("me", "我");
		ListView list = inbox(main);

		tap(list, "小美 关注了你");
		// The follow row starts RelationsActivity with type 0, the fans list, which must show 小美.
		assertEquals(0, shadowOf(main).peekNextStartedActivity().getIntExtra("type", -1));
		View fans = opened(main, RelationsActivity.class).getWindow().getDecorView();
		assertTrue(idleUntil(() -> text(fans).matches("(?s).*粉丝.*小美.*")));
		tap(list, "你的试用申请已通过");
		opened(main, MyFreeUsedActivity.class);
		tap(list, "你砸中了金蛋大奖");
		opened(main, EggAwardActivity.class);
		tap(list, "一条通知");
		// The plain notice (type 8) opens nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		// The ranking message switches MainActivity's own content to RichList instead of starting
		// an activity.
		tap(list, "你的财富排名上升了");
		assertEquals("RichList", MainActivity.currentFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("RichList").isVisible());
		tap(list, "小美请你帮她砸金蛋");
		// The fragment switch is committed asynchronously, so pending transactions are run before
		// the Friend fragment is looked up.
		main.getSupportFragmentManager().executePendingTransactions();
		FriendFragment eggs = (FriendFragment) main.getSupportFragmentManager().findFragmentByTag("Friend");
		assertTrue(eggs.isVisible() && main.getSupportFragmentManager().findFragmentByTag("RichList").isHidden());
		assertEquals("Friend", MainActivity.currentFragment);
		// FriendListChildFragment.action is static, so the egg request sets it for the Friend page
		// to read.
		assertEquals(1, FriendListChildFragment.action);
		assertEquals(friend.getString("uid"), text(eggs.getView(), R.id.anhao_text));
	}

	@Test
	public void theWeeklyRankingListsThisWeeksCoinsWithMineAndARowOpensTheProfile() throws Exception {
		login("rich", "富婆");
		Accounts.addCoins(Db.find("users", "openid", "rich"), "answer", 30);
		MainActivity main = launch("me", "我");
		main.findViewById(R.id.cfb_sild).performClick();
		// rank02 selects the weekly tab; its child fragment is tagged "1".
		main.findViewById(R.id.rank02).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View weekly = main.getSupportFragmentManager().findFragmentByTag("RichList").getChildFragmentManager()
				.findFragmentByTag("1").getView();
		// 小美's answer earned 2 coins this week; I earned none.
		assertTrue(idleUntil(() -> text(weekly).contains("本周金币0个,全国排名3位")));
		ListView list = (ListView) weekly.findViewById(R.id.list_view_rich_list);
		assertTrue(rows(list).contains("富婆\n30\n\n小美\n2\n\n我\n0\n"));
		// Position 1 is the first row, 富婆, so her uid must go to HomeActivity.
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Db.find("users", "openid", "rich").getString("uid"), opened.getStringExtra("uid"));
	}

	@Test
	public void theOlderRankingViewKeepsItsRowsWhenARefreshFails() throws Exception {
		// Built directly with tab "0", the same tag the total-ranking fragment uses.
		RichListView ranking = new RichListView(launch("me", "我"), "0");
		ListView list = (ListView) ranking.findViewById(R.id.list_view_rich_list);
		assertTrue(idleUntil(() -> rows(list).contains("小美")));
		// A one-element array so the lambda can record that the request was made.
		boolean[] asked = { false };
		// While this handler is installed, every wealth request throws. Accounts.register in
		// finally restores the normal route.
		MzServer.on("/mobile/wealth", request -> {
			asked[0] = true;
			throw new Exception("down");
		});
		try {
			ranking.onRefresh();
			// Waits until the request was made, then idles so the failure callback has run before
			// the rows are checked.
			assertTrue(idleUntil(() -> asked[0]));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			Accounts.register();
		}
		assertTrue(rows(list).contains("小美"));
	}

	@Test
	public void repliesVotesAndFollowsMakeMessagesForTheOtherUserOnly() throws Exception {
		// Id of 小美's answer from setup, the target of the reply and the votes below.
		String aid = Db.find("answers", "qid", qid).getString("id");
		answer(qid, "0", "我自己也补充一句");
		login("me", "我");
		// Signed in as me, a reply to 小美's answer gives her a type-2 message.
		answer(qid, aid, "谢谢，已经买了");
		HttpUtil.get("http://qa.example/mobile/vote?id=" + aid + "&type=0", null, null);
		// The second vote withdraws the first, yet her inbox still keeps one vote message (type
		// 3).
		HttpUtil.get("http://qa.example/mobile/vote?id=" + aid + "&type=0", null, null);
		// A vote on my own question gives 小美 no message.
		HttpUtil.get("http://qa.example/mobile/vote?id=" + qid + "&type=1", null, null);
		HttpUtil.get("http://qa.example/mobile/follow?target=" + Db.find("users", "openid", "friend").getString("uid"), null, null);

		login("friend", "小美");
		// Reads 小美's inbox straight from the API, without any screen.
		JSONArray list = new JSONObject(HttpUtil.get("http://api.example/mobile/messages?page=1&pagesize=20", null, null))
				.getJSONArray("list");
		StringBuilder got = new StringBuilder();
		for (int i = 0; i < list.length(); i++) {
			JSONObject message = list.getJSONObject(i);
			// optString gives "" for a missing key, so each line joins whichever of reply, vote or
			// content the message has.
			got.append(message.getInt("type")).append(' ').append(message.optString("reply")).append(message.optString("vote"))
					.append(message.optString("content")).append(" / ").append(message.optString("answer")).append('\n');
		}
		// Newest first: the follow; one vote (the second took it back); the reply; none for my own question.
		assertEquals("4 欢迎来到美妆问答！提问、回答都能赚&金币&，金币可以在商城兑换好礼。 / \n6 我 关注了你 / \n"
				+ "3 赞了你的回答 / 试试修护类的面霜\n2 谢谢，已经买了 / 试试修护类的面霜\n", got.toString());
	}

	/** Opens the inbox from the menu's 消息 row and waits for its first page. */
	private static ListView inbox(MainActivity main) throws Exception {
		// Clicking the menu's 消息 row puts the Message fragment into MainActivity's content.
		main.findViewById(R.id.message_sild).performClick();
		ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("Message").getView()
				.findViewById(R.id.list_view_message);
		// Waits for either a system-message row or, on an empty inbox, the no-message picture at
		// position 1.
		assertTrue(idleUntil(() -> rows(list).contains("系统消息") || list.getAdapter().getView(1, null, list) instanceof ImageView));
		return list;
	}

	/** Taps the inbox's row that shows the text. */
	private static void tap(ListView list, String shown) {
		// Starts at 1 because position 0 holds no message; fails with every row's text when
		// nothing matches.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list)).contains(shown)) {
				list.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError(shown + " not in " + rows(list));
	}

	/** The screen the activity started last, checked to be of the class, started as Android would. */
	private static <T extends Activity> T opened(MainActivity main, Class<T> screen) {
		// getNextStartedActivity consumes the intent, so each call checks the next screen the
		// activity started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Answers the latest dialog's question with its positive button. */
	private static void confirm() {
		// Clicks the latest dialog's positive button, then idles so the request it starts gets
		// under way.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
