/*
 * Drives the question detail screen under Robolectric against the in-process MzServer, along with
 * the screens it leads to: answering, the picture gallery, the system message detail and the share
 * entry. Db reads the server's tables back to check what each action stored. Each test starts from
 * reset, seeds users, questions and answers through inherited helpers, opens the activity, then
 * polls with idleUntil until a list, a view or a toast shows the expected state. The helpers at
 * the end find a bound answer row by selecting and laying out the list. They also tap a span of a
 * text view with a real down and up touch, so link and topic spans receive the click.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.Constant;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.EggView;
import com.obrovel.mzwd.view.XListView;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.Messages;
import mzserver.MzServer;
import mzserver.Pictures;
import mzserver.QuestionDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The question detail: a question with its answers, paged; answering it; voting, accepting the best answer,
 * deleting one's answer; sharing; the notices, topics and links that lead on; a system message with a reply; a deleted
 * question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class QuestionDetailActivityTest extends Screens {

	@Before
	public void reset() throws Exception {
		// MzServer and the statics on MZApplictation and Bimp outlive a single test in the same
		// JVM. So each test starts from an empty server, with no user or bound account, the
		// network flag on, and no picked pictures or decode count.
		MzServer.reset();
		MZApplictation.user = null;
		MZApplictation.mZAccount = null;
		MZApplictation.netWork = true;
		Bimp.bmp.clear();
		Bimp.paths.clear();
		Bimp.decodedCount = 0;
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void opensAQuestionWithItsAnswersAndPagesOn() throws Exception {
		// Twenty-one answers are one more than the page the first load shows, so the footer still
		// has exactly one answer to fetch.
		String qid = questionWithTwentyOneAnswers("干皮冬天用什么面霜？", "试试保湿霜");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("干皮冬天用什么面霜？")));
		String shown = text(detail.getWindow().getDecorView());
		System.out.println("Question detail:\n" + shown);
		assertTrue(shown.contains("提问详情") && shown.contains("小美") && shown.contains("1楼")
				&& shown.contains("第1个回答，试试保湿霜"));
		// The count is two positions ahead of the answers, the twenty answers of the first page,
		// and one position after them; row(list, i) relies on the same two-position offset.
		assertEquals(2 + 20 + 1, list.getAdapter().getCount());
		// On a phone's 360 dp the first answer's name, its 1楼 and its text lie on the screen, the text right under the name.
		View first = row(list, 0);
		int[] at = new int[2];
		// Each view must start at or after the left edge, have a width, and end within the decor
		// view's width. After the loop, at holds the location of the last id, the answer text.
		for (int id : new int[] { R.id.user_name01_question_detail, R.id.floor_question_detail, R.id.comment01_question_detail }) {
			View view = first.findViewById(id);
			view.getLocationOnScreen(at);
			assertTrue(view.getResources().getResourceEntryName(id) + " on the screen", at[0] >= 0 && view.getWidth() > 0
					&& at[0] + view.getWidth() <= detail.getWindow().getDecorView().getWidth());
		}
		// at still holds the comment view's location from the loop's last pass, so its y is the
		// text's top.
		int textTop = at[1];
		// The name view's parent is taken as the line that holds the name and the time.
		View nameLine = (View) first.findViewById(R.id.user_name01_question_detail).getParent();
		nameLine.getLocationOnScreen(at);
		assertTrue("the text under the name line and the time", textTop >= at[1] + nameLine.getHeight() && textTop <= at[1] + 3 * nameLine.getHeight());

		// The second page holds only answer 21, so the count grows by one and the row at index 20
		// is floor 21.
		footer(list).performClick();
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2 + 21 + 1));
		assertTrue(text(row(list, 20)).contains("21楼"));
	}

	@Test
	public void answersTheQuestionAndTheAnswerAppears() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "混油皮用什么粉底液？", 0);
		signIn("helper", "小丽");
		QuestionDetailActivity detail = open(qid);
		idleUntil(() -> detail.findViewById(R.id.list_view_question_detail_activity).getVisibility() == View.VISIBLE);
		// The click only records the started intent under Robolectric, so the answer screen is
		// built from that intent by hand and set up through resume.
		detail.findViewById(R.id.answer_button_activity_question_detail).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(AnswerActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<AnswerActivity> answerController = Robolectric.buildActivity(AnswerActivity.class, started).setup();
		AnswerActivity answering = answerController.get();
		EditText content = answering.findViewById(R.id.content_answer_activity);

		// One character is under the five-character minimum the toast names, so the publish click
		// stores nothing in the answers table.
		content.setText("好");
		answering.findViewById(R.id.publish_button_activity_answer).performClick();
		assertEquals("内容必须在5-500个字内~", ShadowToast.getTextOfLatestToast());
		assertTrue(Db.where("answers", "qid", qid).isEmpty());

		// A photo taken with the camera (the grid's add cell, 拍照), back as Android returns: onRestart, the result, onResume.
		GridView grid = answering.findViewById(R.id.noScrollgridview);
		// Position 0 of the still empty grid opens a popup whose camera entry starts the camera
		// intent.
		grid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(answering).getNextStartedActivity();
		// The camera would write its picture to the EXTRA_OUTPUT uri, so the test writes a 40 by
		// 30 JPEG there itself before the result comes back.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		answerController.pause().stop().restart();
		shadowOf(answering).receiveResult(camera, Activity.RESULT_OK, null);
		answerController.resume();
		// The one photo plus the grid's add cell make two.
		assertTrue("the photo is shown", idleUntil(() -> grid.getAdapter().getCount() == 2));

		content.setText("试试某某的哑光粉底液，控油很好");
		answering.findViewById(R.id.publish_button_activity_answer).performClick();
		assertTrue(idleUntil(answering::isFinishing));
		// Finishing the answer screen does not deliver its result to the detail screen here, so
		// the result code and intent are handed over with receiveResult, after which the new
		// answer must show in the list.
		shadowOf(detail).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("试试某某的哑光粉底液，控油很好")));
		// The answer's single photo appears as the one child of its row's picture layout.
		assertEquals(1, ((ViewGroup) row(list, 0).findViewById(R.id.pics_view)).getChildCount());

		// An answer that hit an egg: the result's extras put the egg over the screen.
		Intent egg = new Intent().putExtra("reward", 10).putExtra("image", "http://qa.example/uploadfile/egg.gif")
				.putExtra("zimage", "http://qa.example/uploadfile/egg.png").putExtra("tip", "恭喜");
		// Result code 1 with reward, image, zimage and tip extras is the egg case, and the EggView
		// ends up as the root layout's last child.
		shadowOf(detail).receiveResult(started, 1, egg);
		ViewGroup root = detail.findViewById(R.id.root_layout);
		assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof EggView);

		// One that went up a level: its GIF is shown over the screen for 10 s.
		shadowOf(detail).receiveResult(started, 1, new Intent().putExtra("level", 2)
				.putExtra("gif", "http://qa.example/uploadfile/system/egg/level.gif"));
		assertTrue(idleUntil(() -> detail.findViewById(R.id.level_gif_view) != null));
		// Advancing the main looper clock by ten seconds runs the delayed removal without waiting
		// in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(detail.findViewById(R.id.level_gif_view));
	}

	@Test
	public void theNoticesAndTopicsOfTheHeaderRouteByType() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "#补水#面膜求推荐", 0);
		// A spreads row of type 2 whose id is this question makes the fourth notice lead back to a
		// question detail.
		Db.insert("spreads", new JSONObject().put("id", qid).put("type", "2").put("content", "看看这个问题"));
		QuestionDetailActivity detail = open(qid);
		TextSwitcher switcher = detail.findViewById(R.id.notice_tv);
		// Each row holds the text shown, the activity class it starts, the extra's key and the
		// extra's value.
		String[][] notices = { { "雪肌精化妆水试用报告出炉，看看大家怎么说", "TrialDetailActivity", "id", "1" }, { "回答问题砸彩蛋，金币好礼等你拿", "Browser", "param_name_url", "http://web.example/mzwd/eggs.html" },
				{ "护肤达人都在这里", "CategoryActivity", "category", "1" }, { "看看这个问题", "QuestionDetailActivity", "id", qid } };
		// Robolectric's ViewAnimator shadow keeps the switcher's own index at 0, so each notice is set on its second child.
		assertTrue(idleUntil(() -> switcher.getChildCount() == 2));
		// Every notice is set on this second child, so the same view is read and clicked for each
		// one.
		TextView shown = (TextView) switcher.getChildAt(1);
		// Notices are awaited in this order; each is clicked and its intent checked before the
		// next is expected.
		for (String[] notice : notices) {
			assertTrue(idleUntil(() -> notice[0].equals(shown.getText().toString())));
			shown.performClick();
			Intent started = shadowOf(detail).getNextStartedActivity();
			assertEquals("com.obrovel.mzwd." + notice[1], started.getComponent().getClassName());
			assertEquals(notice[3], started.getStringExtra(notice[2]));
		}

		// The question starts with #补水#, so tapping on 补水 hits the topic span, which opens
		// ExpandTabViewActivity with the topic as name.
		tap(detail.findViewById(R.id.question_head_view_question_detail), "补水");
		Intent topic = shadowOf(detail).getNextStartedActivity();
		assertEquals(ExpandTabViewActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("补水", topic.getStringExtra("name"));
	}

	@Test
	public void linksInTheQuestionAndItsAnswersOpenTheInAppBrowser() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "这款面霜好用吗 http://web.example/cream.html", 0);
		answer(qid, "0", "看测评 http://web.example/review.html");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("看测评")));
		// Tapping on the host inside the question's text hits the URL span and opens the in-app
		// Browser with the full URL as param_name_url.
		tap(detail.findViewById(R.id.question_head_view_question_detail), "web.example");
		assertEquals("http://web.example/cream.html", shadowOf(detail).getNextStartedActivity().getStringExtra("param_name_url"));
		// An answer's text view routes its link the same way.
		tap(row(list, 0).findViewById(R.id.comment01_question_detail), "web.example");
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(Browser.class.getName(), started.getComponent().getClassName());
		assertEquals("http://web.example/review.html", started.getStringExtra("param_name_url"));
	}

	@Test
	public void votesAndUnvotesAnAnswerAndTheQuestion() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "敏感肌能用果酸吗？", 0);
		answer(qid, "0", "建议先小面积试用果酸");
		signIn("helper", "小丽");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("建议先小面积试用果酸")));

		// After each click the row is fetched again through votes, because row() reselects and
		// lays out the list and the first view may no longer show the current count.
		TextView votes = row(list, 0).findViewById(R.id.praise_number_question_detail);
		votes.performClick();
		assertTrue(idleUntil(() -> "1".equals(votes(list).getText().toString())));
		assertEquals("赞成功！", ShadowToast.getTextOfLatestToast());
		// A vote on an answer is stored with type 0 and the answer's author as touid.
		JSONObject vote = Db.find("votes", "uid", MZApplictation.user.getUid());
		assertEquals("0", vote.optString("type"));
		assertEquals(Db.find("users", "username", "小美").optString("uid"), vote.optString("touid"));
		votes(list).performClick();
		// After the unvote the count text is empty rather than 0, and the votes table holds
		// nothing.
		assertTrue(idleUntil(() -> "".equals(votes(list).getText().toString())));
		assertEquals("取消赞成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(Db.table("votes").isEmpty());

		TextView questionVotes = detail.findViewById(R.id.praise_number_head_view_question_detail);
		questionVotes.performClick();
		assertTrue(idleUntil(() -> "1".equals(questionVotes.getText().toString())));
		// A vote on the question itself is stored with type 1 and aid 0.
		assertEquals("0", Db.find("votes", "type", "1").optString("aid"));

		detail.findViewById(R.id.collect_button_activity_question_detail).performClick();
		assertTrue(idleUntil(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
		// The collection row ties the question id to the voter's uid.
		assertEquals(qid, Db.find("collections", "uid", MZApplictation.user.getUid()).optString("qid"));
	}

	@Test
	public void theAskerAcceptsTheBestAnswer() throws Exception {
		signIn("helper", "小丽");
		signIn("asker", "小美");
		// The asker is given 50 coins before asking a question that offers a reward of 20.
		Accounts.addCoins(Db.find("users", "username", "小美"), "answer", 50);
		String qid = ask("0", "求推荐平价防晒", 20);
		signIn("helper", "小丽");
		answer(qid, "0", "某某小金瓶，平价好用");
		answer(qid, "0", "某某防晒喷雾也不错");
		signIn("asker", "小美");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("某某防晒喷雾也不错")));

		// Position 3 is answer index 1, the second answer. Clicking it opens the option dialog,
		// where the accept button shows for the asker.
		list.performItemClick(row(list, 1), 3, 0);
		View accept = ShadowDialog.getLatestDialog().findViewById(R.id.accept_button_comment_option);
		assertEquals(View.VISIBLE, accept.getVisibility());
		accept.performClick();
		assertTrue(idleUntil(() -> "采纳成功！".equals(ShadowToast.getTextOfLatestToast())));
		// The accepted answer moves to the first row and carries the best-answer icon.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.best_answer_icon_question_detail).getVisibility());
		assertTrue(text(row(list, 0)).contains("某某防晒喷雾也不错"));
		// Each of the helper's two answers earns 2 coins and accepting adds the question's 20: 2 *
		// 2 + 20 = 24.
		assertEquals(2 * 2 + 20, Db.find("users", "username", "小丽").optInt("coins"));
	}

	@Test
	public void theAskerReportsAnAnswerOnceAndDeletesTheQuestion() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "美白精华怎么选？", 0);
		signIn("helper", "小丽");
		answer(qid, "0", "加我微信买代购精华");
		signIn("asker", "小美");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("加我微信买代购精华")));

		// Position 2 is the first answer.
		list.performItemClick(row(list, 0), 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.report_button_comment_option).performClick();
		assertTrue(idleUntil(() -> "举报成功，受理后+5金币！".equals(ShadowToast.getTextOfLatestToast())));
		// A second report of the same answer only toasts, so reports still holds one row and the
		// row shows the reported icon.
		list.performItemClick(row(list, 0), 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.report_button_comment_option).performClick();
		assertEquals("该回答已经被举报过了~", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Db.table("reports").size());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.reported_icon_question_detail).getVisibility());

		// Delete sits in the more menu and asks for confirmation. On the positive button the
		// screen finishes with result code 1 and the question is gone from the server.
		detail.findViewById(R.id.detail_more).performClick();
		detail.findViewById(R.id.del_more).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(detail::isFinishing));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(detail).getResultCode());
		assertNull(Db.find("questions", "id", qid));
	}

	@Test
	public void deletesOwnAnswer() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "眼霜从几岁开始用？", 0);
		signIn("helper", "小丽");
		answer(qid, "0", "二十五岁左右就可以用了");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("二十五岁左右就可以用了")));

		// The answer's author is the one signed in, so the row offers its delete view. Confirming
		// removes both the row and the question's answers on the server.
		row(list, 0).findViewById(R.id.delete_question_detail).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> !text(list).contains("二十五岁左右就可以用了")));
		assertTrue(Db.where("answers", "qid", qid).isEmpty());
	}

	@Test
	public void sharesToWeChatAndWeibo() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "卸妆油和卸妆水哪个好？", 0);
		// The controller is kept so the Weibo share's intent can be delivered back to this same
		// activity through newIntent.
		ActivityController<QuestionDetailActivity> controller = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("id", qid)).setup();
		QuestionDetailActivity detail = controller.get();
		idleUntil(() -> detail.findViewById(R.id.list_view_question_detail_activity).getVisibility() == View.VISIBLE);

		detail.findViewById(R.id.share_button_activity_question_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.weixin_share_option).performClick();
		Intent wechat = shadowOf(detail).getNextStartedActivity();
		// The WeChat share starts WXEntryActivity, which, set up from that intent, toasts success
		// and finishes at once.
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());

		// Clearing the toasts makes sure the next success toast can only come from the Weibo path.
		ShadowToast.reset();
		detail.findViewById(R.id.share_button_activity_question_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sina_share_option).performClick();
		Intent weibo = shadowOf(detail).getNextStartedActivity();
		// The Weibo share restarts this same activity class. Handing its intent to newIntent
		// completes the share, which stores a shares row.
		assertEquals(QuestionDetailActivity.class.getName(), weibo.getComponent().getClassName());
		controller.newIntent(weibo);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(idleUntil(() -> !Db.table("shares").isEmpty()));
	}

	@Test
	public void aQqWeiboShareWithAnExpiredTokenSignsInOnlyTheBoundQqAccountAgain() throws Exception {
		// The user id is the QQ open id the account is bound to, and the final check expects the
		// account to keep it. The account itself is loaded from the server's account endpoint.
		signIn("2C9F8E7D6B5A43218765FEDCBA987654", "小美");
		MZApplictation.mZAccount = new MZAccount(new JSONObject(HttpUtil.get("http://qa.example/mobile/account", null, null)));
		String qid = ask("0", "防晒霜要补涂吗？", 0);
		QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("id", qid)).setup().get();
		idleUntil(() -> detail.findViewById(R.id.list_view_question_detail_activity).getVisibility() == View.VISIBLE);

		// The bound QQ account, renamed since: signed in again, the share goes out.
		MZApplictation.mZAccount.setExpired("1");
		Tencent.setTestUser("2C9F8E7D6B5A43218765FEDCBA987654", "小美改名了", "女", "");
		detail.findViewById(R.id.share_button_activity_question_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_weibo_share_option).performClick();
		assertTrue(idleUntil(() -> Db.table("shares").size() == 1));
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

		// Another QQ account of the same nickname is refused.
		MZApplictation.mZAccount.setExpired("1");
		Tencent.setTestUser("9A8B7C6D5E4F30211203F4E5D6C7B8A9", "小美改名了", "女", "");
		detail.findViewById(R.id.share_button_activity_question_detail).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_weibo_share_option).performClick();
		assertEquals("该用户不是之前绑定的用户！", ShadowToast.getTextOfLatestToast());
		// A condition that never holds makes idleUntil simply idle for 500 ms, giving a late share
		// the time to appear before the count is checked.
		idleUntil(() -> false, 500);
		assertEquals(1, Db.table("shares").size());
		assertEquals("2C9F8E7D6B5A43218765FEDCBA987654", MZApplictation.mZAccount.getOpenId());
	}

	@Test
	public void opensTheQuestionsPicturesAndSavesTheOneShown() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "这两支口红哪个色号更显白？", 0);
		// Two pictures are stored and attached to the question with the same URL as both pic and
		// big.
		String first = Pictures.store("口红一".getBytes("UTF-8"), "question");
		String second = Pictures.store("口红二".getBytes("UTF-8"), "question");
		Db.find("questions", "id", qid).put("pics", new JSONArray()
				.put(new JSONObject().put("pic", first).put("big", first))
				.put(new JSONObject().put("pic", second).put("big", second)));
		QuestionDetailActivity detail = open(qid);
		ViewGroup pictures = detail.findViewById(R.id.main_layout_head_view_question_detail);
		assertTrue(idleUntil(() -> pictures.getChildCount() == 2));
		// Clicking the first picture opens the gallery at it, so the counter reads 1/2.
		pictures.getChildAt(0).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, started).setup().get();
		TextView counter = gallery.findViewById(R.id.page_number_gallery);
		assertEquals("1/2", counter.getText().toString());

		((ViewPager) gallery.findViewById(R.id.viewer)).setCurrentItem(1);
		// The counter follows the pager only once the main looper has run the page change.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/2", counter.getText().toString());
		gallery.findViewById(R.id.image_down_load_button).performClick();
		// The saved file is named mzwd_ plus the last path segment of the shown picture's URL,
		// inside Constant.IMAGE_DOWN_DIR.
		File saved = new File(Constant.IMAGE_DOWN_DIR,
				"mzwd_" + second.substring(second.lastIndexOf('/') + 1));
		assertTrue(idleUntil(() -> saved.length() > 0));
		assertEquals("口红二", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}

	@Test
	public void aSavedPictureCutOffHalfwayIsNotKept() throws Exception {
		// A picture server that promises 4096 bytes and hangs up after a few.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					// The request is read and dropped. The reply promises 4096 bytes but sends
					// only a few before try-with-resources closes the socket.
					socket.getInputStream().read(new byte[4096]);
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n口红".getBytes("UTF-8"));
				} catch (IOException e) {
					// closed
				}
			}
		}).start();
		// System.nanoTime makes the file name new on each run, so a file left in IMAGE_DOWN_DIR by
		// an earlier run cannot fail the final check.
		String url = "http://127.0.0.1:" + server.getLocalPort() + "/uploadfile/question/cut" + System.nanoTime() + ".jpg";
		GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class,
				new Intent().putExtra("urls", new String[] { url })).setup().get();
		gallery.findViewById(R.id.image_down_load_button).performClick();
		assertTrue(idleUntil(() -> "保存失败~".equals(ShadowToast.getTextOfLatestToast())));
		// Closing the socket makes accept throw, which the catch swallows, and the loop then stops
		// on isClosed.
		server.close();
		assertFalse("no part file is left to pass for the picture", new File(Constant.IMAGE_DOWN_DIR,
				"mzwd_" + url.substring(url.lastIndexOf('/') + 1)).exists());
	}

	@Test
	public void aFailedLoadStopsItsSpinnerAndTheNextAsksForTheSamePage() throws Exception {
		String qid = questionWithTwentyOneAnswers("混干皮秋天怎么补水？", "多敷面膜");
		// Offline, the first load still shows the list.
		MZApplictation.netWork = false;
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertEquals(View.VISIBLE, list.getVisibility());
		MZApplictation.netWork = true;
		detail.onRefresh();
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2 + 20 + 1));

		// A load-more that gets no answer: the next one asks for page 2 again.
		MzServer.on("/mobile/question", request -> "");
		footer(list).performClick();
		assertTrue(idleUntil(() -> text(footer(list)).contains("查看更多")));
		QuestionDetail.register();
		footer(list).performClick();
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2 + 21 + 1));

		// A refresh the server refuses ends too, so the next one runs.
		MzServer.on("/mobile/question", request -> MzServer.error("服务器忙"));
		// The refused refresh shows the deleted view. The refresh that follows, with the handler
		// restored, hides it again.
		detail.onRefresh();
		View deleted = detail.findViewById(R.id.deleted_question_detail);
		assertTrue(idleUntil(() -> deleted.getVisibility() == View.VISIBLE));
		QuestionDetail.register();
		detail.onRefresh();
		assertTrue(idleUntil(() -> deleted.getVisibility() == View.GONE));
	}

	@Test
	public void aRecycledAnswerRowDropsTheAgeAndSkinOfTheOneBefore() throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", "眼霜几岁开始用？", 0);
		// Only this answerer's record carries skin_age 25 and a skin_type; the other answerer has
		// neither.
		signIn("aged", "小芳").put("skin_age", "25").put("skin_type", "干性");
		answer(qid, "0", "二十五岁开始用就好");
		signIn("helper", "小丽");
		answer(qid, "0", "看皮肤状态再说吧");
		QuestionDetailActivity detail = open(qid);
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("看皮肤状态再说吧")));
		// The list hands the row that showed the first answer to the second.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("肌龄25", text(row, R.id.detail02_age));
		row = list.getAdapter().getView(3, row, list);
		assertEquals("", text(row, R.id.detail02_age));
		assertNull(((ImageView) row.findViewById(R.id.detail02_akin)).getDrawable());
	}

	@Test
	public void showsADeletedQuestion() throws Exception {
		// Nothing is stored under 404 after reset, so the screen turns to its deleted view.
		QuestionDetailActivity detail = open("404");
		View deleted = detail.findViewById(R.id.deleted_question_detail);
		assertTrue(idleUntil(() -> deleted.getVisibility() == View.VISIBLE));
		assertTrue(text(detail.getWindow().getDecorView()).contains("该问题已被删除"));
	}

	@Test
	public void showsASystemMessageWithAReplyToAnAnswer() throws Exception {
		signIn("asker", "小美");
		// The first answer goes to system message 1 itself with aid 0; the second replies to that
		// answer by its returned id.
		String aid = answer("1", "0", "谢谢，已经领到金币了", "yes");
		signIn("helper", "小丽");
		answer("1", aid, "我也领到了，真不错", "yes");
		SystemDetailActivity detail = Robolectric.buildActivity(SystemDetailActivity.class,
				new Intent().putExtra("id", "1").putExtra("system", "ok")).setup().get();
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("我也领到了，真不错")));
		String shown = text(detail.getWindow().getDecorView());
		System.out.println("System message:\n" + shown);
		// The reply shows the answer it replies to as its author's name, a colon and the text.
		assertTrue(shown.contains("系统消息") && shown.contains("欢迎来到美妆问答！")
				&& shown.contains("小美: 谢谢，已经领到金币了"));
	}

	@Test
	public void aSystemMessageTheServerAnswersBadlyStaysOpenAndReloads() throws Exception {
		signIn("asker", "小美");
		// A first page without its answer list.
		MzServer.on("/mobile/system_message", request -> MzServer.ok());
		SystemDetailActivity detail = Robolectric.buildActivity(SystemDetailActivity.class,
				new Intent().putExtra("id", "1").putExtra("system", "ok")).setup().get();
		idleUntil(() -> false, 500);
		assertFalse(detail.isFinishing());
		// A refresh the server refuses ends, so the next one runs.
		MzServer.on("/mobile/system_message", request -> new JSONObject().put("status", 1).put("content", "系统繁忙"));
		// A status 1 reply shows its content as a toast. Messages.register puts the handler back
		// so the next refresh loads the welcome message.
		detail.onRefresh();
		assertTrue(idleUntil(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast())));
		Messages.register();
		detail.onRefresh();
		XListView list = detail.findViewById(R.id.list_view_question_detail_activity);
		assertTrue(idleUntil(() -> text(list).contains("欢迎来到美妆问答！")));
	}

	/** Asker 小美's question with 21 answers by 小丽 ("第N个回答，" and the reply): a full page and one more. */
	private static String questionWithTwentyOneAnswers(String question, String reply) throws Exception {
		signIn("asker", "小美");
		String qid = ask("0", question, 0);
		signIn("helper", "小丽");
		// Answers are posted in order, so answer N is floor N and ends in the given reply.
		for (int i = 1; i <= 21; i++) {
			answer(qid, "0", "第" + i + "个回答，" + reply);
		}
		return qid;
	}

	/**
	 * Builds the detail screen with the question id as its id extra and sets it up through resume.
	 * Its loads still need idling before their views are filled.
	 */
	private static QuestionDetailActivity open(String id) {
		return Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	/** The row of the answer at index i, as the list binds it. */
	private static View row(XListView list, int i) {
		// Answer i sits at adapter position i + 2. Selecting it and laying the list out 4000 px
		// tall brings it among the children, where the child at first visible position plus its
		// index is the one wanted.
		list.setSelection(i + 2);
		shadowOf(Looper.getMainLooper()).idle();
		list.layout(0, 0, 480, 4000);
		for (int c = 0; c < list.getChildCount(); c++) {
			if (list.getFirstVisiblePosition() + c == i + 2) {
				return list.getChildAt(c);
			}
		}
		// If the row is still not a child, a view is bound afresh with no convertView and is not
		// attached to the list.
		return list.getAdapter().getView(i + 2, null, list);
	}

	/** Taps the text view on the part of its text, as a finger does. */
	private static void tap(TextView view, String part) {
		// One past the start of part lands inside it rather than on the boundary with the text
		// before. If part is missing, indexOf gives -1 and the tap lands at offset 0.
		int offset = view.getText().toString().indexOf(part) + 1;
		Layout layout = view.getLayout();
		// The point is in the view's own coordinates: left padding plus that offset's horizontal
		// position, and one pixel below the top of its line.
		float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
		float y = view.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 1;
		// A down and an up at the same point let a clickable span under it receive the click, as a
		// finger's tap would.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Re-reads the first answer's vote count from a freshly selected and laid-out row, never from
	 * a view kept across clicks.
	 */
	private static TextView votes(XListView list) {
		return row(list, 0).findViewById(R.id.praise_number_question_detail);
	}
}
