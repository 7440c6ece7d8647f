/*
 * Robolectric tests of MainActivity's home page against MzServer and its Db. Each test seeds data
 * through login, ask and answer or by editing Db rows, launches the activity, and waits with
 * idleUntil for the asynchronous loads. It then checks list rows, started intents, dialogs,
 * notifications and badges. Tests that replace a server route restore it in a finally block, so
 * later tests see the normal answers.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrovel.mzwd.entity.CommonEntity;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.PollingService;
import com.obrovel.mzwd.view.NewQuestionItem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import mzserver.Db;
import mzserver.MzServer;
import mzserver.Questions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page: MainActivity's tabs over the question lists, the new-question badge from PollingService,
 * the new-message notification and badges, the sliding menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Screens {

	@Before
	public void resetState() throws Exception {
		// Runs before every test, so each starts from a reset server, no user and zero poll
		// counts.
		MzServer.reset();
		MZApplictation.user = null;
		PollingService.count = 0;
		PollingService.newmessages = 0;
	}

	@Test
	public void questionsShowOnTheirTabNewestFirstAndLoadMoreBringsTheNextPage() throws Exception {
		login("asker", "小美");
		// 22 beauty questions plus one fashion question make 23 rows, newest first. At 20 a page,
		// the first page runs from 这条围巾 down to 美容问题4, leaving 美容问题3 to 1 for the next page.
		for (int i = 1; i <= 22; i++) {
			ask("1", "美容问题" + i, 0);
		}
		ask("2", "这条围巾配什么颜色的大衣？", 0);
		MainActivity main = launch("me", "我");

		ListView newest = list(main, 0);
		assertTrue(idleUntil(() -> rows(newest).contains("这条围巾配什么颜色的大衣？")));
		String first = rows(newest);
		assertTrue(first.indexOf("这条围巾") < first.indexOf("美容问题22") && first.contains("美容问题4\n"));
		assertFalse("20 a page", first.contains("美容问题3\n"));
		// A load-more the server fails gives its page back: the next one brings it.
		int[] failed = { 0 };
		// Every questions request now throws. The footer's text back at 查看更多 shows the load ended
		// without adding a page.
		MzServer.on("/mobile/questions", request -> {
			failed[0]++;
			throw new Exception("down");
		});
		try {
			footer(newest).performClick();
			assertTrue(idleUntil(() -> failed[0] > 0 && text(footer(newest)).contains("查看更多")));
		} finally {
			// Questions.register puts the normal route back, so the next click loads the page that
			// failed.
			Questions.register();
		}
		footer(newest).performClick();
		// The "\n" keeps 美容问题1 from matching inside 美容问题10 to 19.
		assertTrue("load more", idleUntil(() -> rows(newest).contains("美容问题1\n")));

		// home_slide4 turns to pager page 2, whose list holds only the question asked under "2".
		main.findViewById(R.id.home_slide4).performClick();
		ListView fashion = list(main, 2);
		assertTrue(idleUntil(() -> rows(fashion).contains("这条围巾配什么颜色的大衣？")));
		assertFalse(rows(fashion).contains("美容问题"));
	}

	@Test
	public void theCategoryBarFiltersTheListAndARowOpensItsQuestionAndItsAuthor() throws Exception {
		login("asker", "小美");
		for (int i = 1; i <= 12; i++) {
			ask("1", "美容问题" + i, 0);
		}
		ask("1", "干皮冬天怎么补水？", 0);
		ask("1", "哪款口红显白？", 0);
		// The server's editors put the first into 护肤 (category 1 of the 美容 list), and a fifth top, which the row has
		// no line for.
		Db.find("questions", "content", "干皮冬天怎么补水？").put("category", "1");
		Db.table("tops").add(new JSONObject().put("id", "0").put("type", "6").put("category", "0").put("url", "")
				.put("content", "邀请好友一起砸金蛋"));
		MainActivity main = launch("me", "我");
		main.findViewById(R.id.home_slide3).performClick();
		ListView beauty = list(main, 1);
		assertTrue(idleUntil(() -> rows(beauty).contains("哪款口红显白？")));
		// Position 2 is the first question row, after the pull header at 0 and the category bar at
		// 1. Newest first, that row is 哪款口红显白？.
		assertEquals("no tag, no badge", View.GONE, beauty.getAdapter().getView(2, null, beauty).findViewById(R.id.tag).getVisibility());
		// The first row carries the editors' top recommendations; the first opens its category.
		TextView top = (TextView) beauty.findViewById(R.id.top1);
		// show_view visible means the first row found tops to show.
		assertEquals(View.VISIBLE, beauty.findViewById(R.id.show_view).getVisibility());
		assertEquals("彩妆新手必看：底妆、眼妆、唇妆", top.getText().toString());
		top.performClick();
		Intent category = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
		// The first top opens CategoryActivity with category "2".
		assertEquals("2", category.getStringExtra("category"));
		// Scrolled down a page and back up, the first row still shows them, on whichever view the list gives it.
		for (int i = 0; i < 2; i++) {
			// Two half-height scrolls carry the list past its first rows. The wait then needs a
			// first visible position beyond 2.
			beauty.scrollListBy(beauty.getHeight() / 2);
		}
		assertTrue(idleUntil(() -> beauty.getFirstVisiblePosition() > 2));
		beauty.setSelection(0);
		assertTrue(idleUntil(() -> beauty.getFirstVisiblePosition() == 0));
		// Skipping the header count reaches the first row after the list's headers on screen,
		// which must still show the top text after being bound again.
		assertEquals("彩妆新手必看：底妆、眼妆、唇妆", text(beauty.getChildAt(beauty.getHeaderViewsCount()), R.id.top1));

		View bar = beauty.getAdapter().getView(1, null, beauty);
		// The category buttons are found by their drawable id used as tag. 护肤 keeps only category
		// 1, so the lipstick question leaves the list.
		bar.findViewWithTag(R.drawable.category_skin).performClick();
		assertTrue(idleUntil(() -> !rows(beauty).contains("哪款口红显白？")));
		assertTrue(rows(beauty).contains("干皮冬天怎么补水？"));

		// After the filter, position 2 is the 干皮 question, so the started detail must carry that
		// question's id.
		beauty.performItemClick(null, 2, 0);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Db.find("questions", "content", "干皮冬天怎么补水？").getString("id"), opened.getStringExtra("id"));
		// The avatar opens the author's HomeActivity, keyed by user name rather than by the
		// question.
		beauty.getAdapter().getView(2, null, beauty).findViewById(R.id.avatar).performClick();
		opened = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("小美", opened.getStringExtra("userName"));
	}

	@Test
	public void aGuestIsAskedToSignInAtTheFourthPage() throws Exception {
		login("asker", "小美");
		// 61 questions make three full pages of 20, with 问题1 alone on a fourth. The activity is
		// built directly instead of through launch with a user.
		for (int i = 1; i <= 61; i++) {
			ask("1", "问题" + i, 0);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView newest = list(main, 0);
		assertTrue(idleUntil(() -> rows(newest).contains("问题61\n")));
		for (String last : new String[] { "问题41\n", "问题21\n" }) {
			footer(newest).performClick();
			assertTrue(idleUntil(() -> rows(newest).contains(last)));
		}
		footer(newest).performClick();
		// Runs queued main-thread work so the dialog from the fourth click exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog's title must start with 登录后才能访问哦, and the fourth page must not have
		// been added.
		AlertDialog gate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(gate).getTitle().toString().startsWith("登录后才能访问哦"));
		assertFalse(rows(newest).contains("问题1\n"));
		// 取消, then the next load-more asks again.
		gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		footer(newest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A new dialog, not the cancelled one, must be showing.
		assertTrue(ShadowAlertDialog.getLatestDialog() != gate && ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aListTheServerFailsClosesItsDialog() throws Exception {
		boolean[] asked = { false };
		// The route fails every call. The test passes once a request was made and no shown dialog
		// is still showing.
		MzServer.on("/mobile/questions", request -> {
			asked[0] = true;
			throw new Exception("down");
		});
		try {
			launch("me", "我");
			assertTrue(idleUntil(() -> asked[0]));
			assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
		} finally {
			Questions.register();
		}
	}

	@Test
	public void aRowOfSixPicturesShowsFiveTheLastWithTheCountOnAShade() throws Exception {
		login("asker", "小美");
		JSONArray pics = new JSONArray();
		// Six pictures on one question. Row position 2 is its row, and the fifth child of
		// pic_layout holds the count over the picture.
		for (int i = 1; i <= 6; i++) {
			pics.put(new JSONObject().put("pic", "http://qa.example/uploadfile/question/" + i + ".jpg"));
		}
		Db.find("questions", "id", ask("1", "六张图", 0)).put("pics", pics);
		ListView newest = list(launch("me", "我"), 0);
		assertTrue(idleUntil(() -> rows(newest).contains("六张图")));
		ViewGroup fifth = (ViewGroup) ((ViewGroup) newest.getAdapter().getView(2, null, newest).findViewById(R.id.pic_layout)).getChildAt(4);
		TextView count = (TextView) fifth.getChildAt(1);
		// The count reads 共6张 on 0x40000000, which is black at 0x40 of 0xFF alpha, about a
		// quarter.
		assertEquals("共6张", count.getText().toString());
		assertEquals(0x40000000, ((ColorDrawable) count.getBackground()).getColor());
	}

	@Test
	public void aQuestionRowUsedAgainDropsThePictureAndPinnedMarks() throws Exception {
		// The same row object is filled twice, as a reused list view would be. The second entity
		// has no pic and top "0", so both marks must go back to GONE.
		NewQuestionItem row = new NewQuestionItem(RuntimeEnvironment.getApplication());
		row.setContent(new CommonEntity(new JSONObject().put("pic", "http://qa.example/uploadfile/question/1.jpg").put("top", "1")));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tupian).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.question_zhiding).getVisibility());
		row.setContent(new CommonEntity(new JSONObject().put("top", "0")));
		assertEquals(View.GONE, row.findViewById(R.id.tupian).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.question_zhiding).getVisibility());
	}

	@Test
	public void noQuestionsShowsTheEmptyList() throws Exception {
		MainActivity main = launch("me", "我");
		ListView newest = list(main, 0);
		// The pull header, the category bar, then in place of rows the no-question picture.
		assertTrue(idleUntil(() -> newest.getAdapter().getView(2, null, newest) instanceof ImageView));
		ImageView placeholder = (ImageView) newest.getAdapter().getView(2, null, newest);
		// shadowOf reports which resource the drawable was created from.
		assertEquals(R.drawable.no_new_question, shadowOf(placeholder.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aNewQuestionOnTheServerMakesTheBadgeCountOne() throws Exception {
		login("asker", "小美");
		ask("1", "第一个问题", 0);
		MainActivity main = launch("me", "我");
		TextView badge = (TextView) main.findViewById(R.id.new_message_count);
		assertTrue(idleUntil(() -> rows(list(main, 0)).contains("第一个问题")));
		// The list then asks its own count of newer questions (0: the number hidden); its answer comes before the next
		// question, or it could land after the poll's and set the count back to 0.
		idleUntil(() -> false, 1000);
		login("asker", "小美");
		// The second question is asked after the list has loaded, so the poll's count of newer
		// questions is 1.
		ask("2", "又一个新问题", 0);

		// The alarm MainActivity set starts PollingService, which asks /mobile/newcount.
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// The poll is run by hand: the intent saved in the scheduled alarm's PendingIntent builds
		// the service, and startCommand runs one poll.
		PendingIntent poll = shadowOf(alarms).getNextScheduledAlarm().operation;
		Robolectric.buildService(PollingService.class, shadowOf(poll).getSavedIntent()).create().startCommand(0, 1);
		assertTrue(idleUntil(() -> main.findViewById(R.id.new_message_count_view).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void aNewMessageMakesTheNotificationAndTheBadges() throws Exception {
		// "me" asks and "friend" answers. The app then launches as "me", who has that answer as a
		// new message.
		login("me", "我");
		String qid = ask("1", "敏感肌用什么面霜？", 0);
		login("friend", "小美");
		answer(qid, "0", "试试修护类的面霜");
		MainActivity main = launch("me", "我");

		// The network comes back: ConnectionChangeReceiver asks /mobile/newcount.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(idleUntil(() -> shadowOf(notices).getNotification(2) != null));
		Notification notice = shadowOf(notices).getNotification(2);
		// The answer and the welcome system message from the server's data file.
		assertEquals("您有2条新消息", shadowOf(notice).getContentText().toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("2", ((TextView) main.findViewById(R.id.user_new_message)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_new_message_view).getVisibility());
		TextView menuBadge = (TextView) main.findViewById(R.id.message_count_show);
		assertEquals("2", menuBadge.getText().toString());
		assertEquals(View.VISIBLE, menuBadge.getVisibility());
	}

	@Test
	public void theNewMessageCountIsAskedWithoutHoldingUpTheScreen() throws Exception {
		MainActivity main = launch("me", "我");
		// The latch holds the server's reply for up to five seconds. Idling the main looper
		// meanwhile must return with answered still false, showing the request runs off the main
		// thread.
		CountDownLatch reply = new CountDownLatch(1);
		AtomicBoolean answered = new AtomicBoolean();
		try {
			MzServer.on("/mobile/newcount", request -> {
				reply.await(5, TimeUnit.SECONDS);
				answered.set(true);
				return new JSONObject().put("count", 0).put("newmessages", 3);
			});
			main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse("the main thread waited for the server", answered.get());
			reply.countDown();
			NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			assertTrue(idleUntil(() -> shadowOf(notices).getNotification(2) != null));
			assertEquals("您有3条新消息", shadowOf(shadowOf(notices).getNotification(2)).getContentText().toString());
		} finally {
			// Runs even if an assertion fails, so later tests get a started server.
			MzServer.stop();
			MzServer.start();
		}
	}

	@Test
	public void theMenuOpensFromEachScreenShowsTheUserAndItsRowsSwitchTheContent() throws Exception {
		MainActivity main = launch("me", "我");
		assertEquals("我", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
		// Starts from the content, so the home_slide click is what opens the menu.
		main.getSlidingMenu().showContent();
		main.findViewById(R.id.home_slide).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		// The message row sets currentFragment to "Message" and closes the menu; that fragment's
		// own button opens it again.
		main.findViewById(R.id.message_sild).performClick();
		assertEquals("Message", MainActivity.currentFragment);
		assertFalse(main.getSlidingMenu().isMenuShowing());
		View messages = main.getSupportFragmentManager().findFragmentByTag("Message").getView();
		messages.findViewById(R.id.slide_button_view_message).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		main.findViewById(R.id.index_slid).performClick();
		// The index row sets currentFragment back to "" and shows index_view.
		assertEquals("", MainActivity.currentFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.index_view).getVisibility());
	}

	/** The question list of the home pager's page (0 最新 … 3). */
	static ListView list(MainActivity main, int page) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
		// page number picks the fragment whose list is returned.
		return (ListView) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView().findViewById(R.id.al_list);
	}
}
