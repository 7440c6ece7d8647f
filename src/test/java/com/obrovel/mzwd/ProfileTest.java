/*
 * Robolectric tests that seed users, questions, answers, follows and votes on MzServer through the
 * Screens helpers, then drive the profile screens by clicks and fed-back activity results. Each
 * test checks the outcome in three places: toasts, list rows and the server's Db tables. A screen
 * must be waited on with idleUntil before its rows are read, because data arrives from background
 * requests. The get helper sends its requests as the user who logged in last, so each login must
 * come right before the requests it is meant to sign.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.util.MZApplictation;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import mzserver.Db;
import mzserver.MzServer;
import mzserver.Profile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/**
 * My profile, other users, follows, votes and the diary: HomeFragment from the menu's 个人主页 row, its rows
 * to my lists, the avatar change, HomeActivity's follow, RelationsActivity, VotesActivity, VotedMeActivity, and the
 * diary through NoteBrowser and NoteActivity, all on what the users did on the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {

	/**
	 * Openids of the two main users, passed to login and signIn and matched against the users
	 * table's openid column.
	 */
	private static final String MEI = "1A2B3C4D5E6F7A8B9C0D1E2F3A4B5C6D";
	private static final String HONG = "6D5C4B3A2F1E0D9C8B7A6F5E4D3C2B1A";

	/**
	 * Clearing the server and the static signed-in user before every test keeps rows, follows and
	 * sessions from one test out of the counts another test asserts.
	 */
	@Before
	public void resetState() throws Exception {
		MzServer.reset();
		MZApplictation.user = null;
	}

	/**
	 * 小红 asks one question and 小美 asks another, answers once and collects question 1, so her
	 * counts must be one post, one reply, one collect and no votes.
	 */
	@Test
	public void profileCountsWhatTheUserDidAndARowOpensTheList() throws Exception {
		login(HONG, "小红");
		ask("1", "敏感肌用什么面霜？", 0);
		login(MEI, "小美");
		answer("1", "0", "试试修丽可的B5保湿凝露");
		ask("1", "冬天嘴唇干裂怎么办？", 0);
		get("http://qa.example/mobile/collect", "id", "1");

		// The app user is set here, after the server-side logins, so MainActivity opens as 小美.
		signIn(MEI, "小美");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		View home = openProfile(main);
		ListView list = (ListView) home.findViewById(R.id.list_view_home);
		String shown = rows(list);
		System.out.println("个人主页:\n" + text(home) + shown);
		assertTrue(shown, shown.contains("我的金币\n2\n金币\n全国排名1位"));
		assertTrue(shown, shown.contains("我的发布\n1") && shown.contains("我的回复\n1") && shown.contains("我的收藏\n1")
				&& shown.contains("我的赞同\n0"));

		// The level badge opens the web page whose address travels in the param_name_url extra.
		home.findViewById(R.id.show_level).performClick();
		assertEquals("http://web.example/mzwd/level.html", shadowOf(main).getNextStartedActivity().getStringExtra("param_name_url"));
		// EditInformation saves a new nickname and skin type: the profile reloads, its name line and the menu's show the name.
		home.findViewById(R.id.write).performClick();
		Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
		// Main is paused and stopped while EditInformation runs. Afterwards it is restarted, given
		// the result and resumed, in the order a device would deliver them.
		controller.pause().stop();
		EditInformation editing = Robolectric.buildActivity(EditInformation.class, edit).setup().get();
		((EditText) editing.findViewById(R.id.mynick)).setText("美美");
		((TextView) editing.findViewById(R.id.my_skin)).setText("混合性肌肤");
		editing.findViewById(R.id.edit_confirm).performClick();
		// The save is a network round trip, so the editor finishes only after the reply; the toast
		// is checked after that.
		assertTrue(idleUntil(editing::isFinishing));
		assertEquals("修改个人信息成功.", ShadowToast.getTextOfLatestToast());
		controller.restart();
		shadowOf(main).receiveResult(edit, shadowOf(editing).getResultCode(), null);
		controller.resume();
		// A second of main-looper time lets the profile reload that the result started post its
		// views.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ImageView skin = (ImageView) home.findViewById(R.id.show_skin);
		// The skin icon follows the saved type: 混合性肌肤 must show R.drawable.hun.
		assertTrue(idleUntil(() -> shadowOf(skin.getDrawable()).getCreatedFromResId() == R.drawable.hun));
		assertEquals("美美", text(home, R.id.home_user_name));
		assertEquals("美美", text(main.findViewById(R.id.user_name)).trim());

		// Row 2 opens MyQuestionsActivity, which must list only 小美's own question and not the one
		// 小红 asked.
		list.performItemClick(null, 2, 0);
		Intent mine = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity questions = Robolectric.buildActivity(MyQuestionsActivity.class, mine).setup().get();
		ListView listed = (ListView) questions.findViewById(R.id.list_activity_my_questions);
		assertTrue(idleUntil(() -> rows(listed).contains("冬天嘴唇干裂怎么办？")));
		assertFalse(rows(listed).contains("敏感肌用什么面霜？"));
	}

	@Test
	public void aNewAvatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
		MainActivity main = launch(MEI, "小美");
		View home = openProfile(main);
		home.findViewById(R.id.change_user_pic_butt).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// The content URI is never read in this test; only its presence in the result moves the
		// flow on to the crop step.
		shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xffe8608a);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// After the upload, the users row must be flagged with isavatar 1, and its avatar200
		// address must serve non-empty content.
		assertTrue(idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject user = Db.find("users", "openid", MEI);
		assertEquals("1", user.optString("isavatar"));
		assertNotEquals("", HttpUtil.get(user.getString("avatar200"), null, null));
		// The profile picture and the menu's static user_pic must end up with the same drawable
		// object.
		assertEquals(((ImageView) home.findViewById(R.id.home_user_pic)).getDrawable(), MainActivity.user_pic.getDrawable());
	}

	@Test
	public void aPhotoFromTheCameraIsScaledCroppedAndUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		MainActivity main = launch(MEI, "小美");
		View home = openProfile(main);
		home.findViewById(R.id.change_user_pic_butt).performClick();
		// Dialog item 1 takes a photo: the app passes an output URI in EXTRA_OUTPUT and expects
		// the camera to write there.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes its shot where it was asked to and answers without data.
		Bitmap shot = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result carries no intent, so the app must read the file it named itself.
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The 960 by 1280 shot is scaled before cropping, and the file handed to the crop must be
		// 480 wide.
		assertEquals(480, BitmapFactory.decodeFile(crop.getData().getPath()).getWidth());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));

		assertTrue(idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject user = Db.find("users", "openid", MEI);
		assertEquals("1", user.optString("isavatar"));
		// The first 17 characters of avatar200 are cut off to get the pictures table's path key.
		// The stored Base64 data must decode to the cropped bitmap's 250-pixel width.
		byte[] stored = Base64.getDecoder().decode(Db.find("pictures", "path", user.getString("avatar200").substring(17)).getString("data"));
		assertEquals(250, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
	}

	@Test
	public void followingAUserListsThemInMyFollowsAndMeInTheirFans() throws Exception {
		String hong = new JSONObject(login(HONG, "小红")).getString("uid");
		MainActivity main = launch(MEI, "小美");
		Intent other = new Intent(main, HomeActivity.class).putExtra("uid", hong).putExtra("userName", "小红");
		HomeActivity her = Robolectric.buildActivity(HomeActivity.class, other).setup().get();
		// 全国排名 appears in the rows only once the profile reply is shown, so following before that
		// would race the load.
		assertTrue(idleUntil(() -> rows((ListView) her.findViewById(R.id.list_view_home_activity)).contains("全国排名")));
		her.findViewById(R.id.follow_home_activity).performClick();
		assertTrue(idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		// Following updates the on-screen count without a reload.
		assertEquals("1", text(her.findViewById(R.id.follow_count)).trim());

		// The fans button opens RelationsActivity with the 粉丝 title, listing 小美 as the follower.
		her.findViewById(R.id.fensis_home_activity).performClick();
		Activity fans = Robolectric.buildActivity(RelationsActivity.class, shadowOf(her).getNextStartedActivity()).setup().get();
		assertTrue(idleUntil(() -> rows((ListView) fans.findViewById(R.id.list_activity_relations)).contains("小美")));
		assertEquals("粉丝", text(fans.findViewById(R.id.title_activity_relations)).trim());

		// Reopening my own profile must count the follow in watch_tv and list 小红 under guanzhus.
		View home = openProfile(main);
		assertEquals("1", text(home.findViewById(R.id.watch_tv)).trim());
		home.findViewById(R.id.guanzhus).performClick();
		Activity follows = Robolectric.buildActivity(RelationsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) follows.findViewById(R.id.list_activity_relations);
		assertTrue(idleUntil(() -> rows(list).contains("小红")));
		// Unfollow from the row's button, after the confirmation.
		list.getAdapter().getView(1, null, list).findViewById(R.id.follow_item_relations).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		// A confirmed unfollow deletes the server's follows row, not just the list row.
		assertTrue(Db.table("follows").isEmpty());
	}

	@Test
	public void votesGivenAndReceivedAreListed() throws Exception {
		login(MEI, "小美");
		ask("1", "油皮夏天用什么防晒？", 0);
		login(HONG, "小红");
		answer("1", "0", "安耐晒小金瓶，清爽不油");
		// After the reset the first question gets id 1, so the answer is found by qid 1.
		String aid = Db.find("answers", "qid", "1").getString("id");
		MainActivity main = launch(MEI, "小美");
		get("http://qa.example/mobile/vote", "id", aid, "type", "0");

		View home = openProfile(main);
		ListView myRows = (ListView) home.findViewById(R.id.list_view_home);
		assertTrue(rows(myRows).contains("我的赞同\n1"));
		// Row 4 is 我的赞同. VotesActivity lists the question and the answerer's name.
		myRows.performItemClick(null, 4, 0);
		Activity votes = Robolectric.buildActivity(VotesActivity.class, shadowOf(main).getNextStartedActivityForResult().intent)
				.setup().get();
		ListView given = (ListView) votes.findViewById(R.id.list_activity_votes);
		assertTrue(idleUntil(() -> rows(given).contains("问题：油皮夏天用什么防晒？")));
		assertTrue(rows(given).contains("小红\n"));

		MainActivity hers = launch(HONG, "小红");
		ListView herRows = (ListView) openProfile(hers).findViewById(R.id.list_view_home);
		assertTrue(rows(herRows).contains("赞同我的\n1"));
		// Row 5 is 赞同我的. VotedMeActivity lists the voter, the 赞了你的回答 line and the answer text.
		herRows.performItemClick(null, 5, 0);
		Activity voted = Robolectric.buildActivity(VotedMeActivity.class, shadowOf(hers).getNextStartedActivityForResult().intent)
				.setup().get();
		ListView got = (ListView) voted.findViewById(R.id.list_activity_voted_me);
		assertTrue(idleUntil(() -> rows(got).contains("回答：安耐晒小金瓶，清爽不油")));
		String shown = rows(got);
		System.out.println("赞同我的:\n" + shown);
		assertTrue(shown.contains("小美\n") && shown.contains("赞了你的回答"));
	}

	@Test
	public void aDiaryEntryIsWrittenAndShownOnTheProfileAndTheDiaryPage() throws Exception {
		MainActivity main = launch(MEI, "小美");
		View home = openProfile(main);
		home.findViewById(R.id.note_bg).performClick();
		NoteBrowser browser = Robolectric.buildActivity(NoteBrowser.class, shadowOf(main).getNextStartedActivity()).setup().get();
		String page = shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("&uid=" + MZApplictation.user.getUid()));

		browser.findViewById(R.id.note_butt).performClick();
		Intent write = shadowOf(browser).getNextStartedActivityForResult().intent;
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, write).setup().get();
		// Typed, then the rest said to the voice button (a recognition service on the device).
		ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
		shadowOf(note.getPackageManager()).addServiceIfNotPresent(recognizer);
		shadowOf(note.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		EditText content = (EditText) note.findViewById(R.id.content_answer_activity);
		content.setText("今天敷了面膜，");
		// "今天敷了面膜，" is 7 characters long, so selection 7 puts the cursor at its end. The
		// recognized "皮肤水水的" must be inserted there, giving the full sentence.
		content.setSelection(7);
		note.findViewById(R.id.voice_button_activity_answer).performClick();
		Bundle said = new Bundle();
		said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("皮肤水水的")));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
		note.findViewById(R.id.publish_button_activity_answer).performClick();
		assertTrue(idleUntil(() -> note.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Publishing must update the profile's diary line directly, while the browser's result is
		// only delivered afterwards.
		assertEquals("今天敷了面膜，皮肤水水的", text(home.findViewById(R.id.note_bg)).trim());
		shadowOf(browser).receiveResult(write, Activity.RESULT_CANCELED, null);
		// Fetching the browser's page from the server proves the entry was stored for this uid.
		assertTrue(HttpUtil.get(page, null, null).contains("今天敷了面膜，皮肤水水的"));
	}

	@Test
	public void tooShortADiaryEntryAndEmptyFollowsAreRefused() throws Exception {
		MainActivity main = launch(MEI, "小美");
		View home = openProfile(main);
		home.findViewById(R.id.guanzhus).performClick();
		assertEquals("还没有关注的好友~", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.fensis).performClick();
		assertEquals("还没有粉丝~", ShadowToast.getTextOfLatestToast());

		// "好开心" is 3 characters, under the 5-to-500 range, so nothing is sent, the screen stays
		// open and the diaries table stays empty.
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class).setup().get();
		((EditText) note.findViewById(R.id.content_answer_activity)).setText("好开心");
		note.findViewById(R.id.publish_button_activity_answer).performClick();
		assertEquals("内容必须在5-500个字内~", ShadowToast.getTextOfLatestToast());
		assertFalse(note.isFinishing());
		assertTrue(Db.table("diaries").isEmpty());
	}

	@Test
	public void aGuestsLevelBadgeAndALogoutThatFailsOnTheNetworkSayWhy() throws Exception {
		MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
		guest.findViewById(R.id.user_home).performClick();
		guest.getSupportFragmentManager().findFragmentByTag("Home").getView().findViewById(R.id.show_level).performClick();
		assertEquals("亲，您还没有登录.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(guest).getNextStartedActivity());

		MainActivity main = launch(MEI, "小美");
		openProfile(main).findViewById(R.id.login_out_sild).performClick();
		// The server is stopped after the confirmation dialog opens but before it is accepted, so
		// the logout request fails. It is restarted in finally so that later tests still reach it.
		MzServer.stop();
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertTrue(idleUntil(() -> "注销登录失败...".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			MzServer.start();
		}
		// A failed logout leaves the user on MainActivity.
		assertFalse(main.isFinishing());
	}

	@Test
	public void afterTurningTheDeviceTheProfilesMenuButtonOpensTheNewScreensMenu() throws Exception {
		signIn(MEI, "小美");
		MainActivity main = turned(Robolectric.buildActivity(MainActivity.class).setup(), R.id.user_home);
		assertTrue(togglesTheMenu(main, "Home", R.id.home_back));
	}

	@Test
	public void aGuestWhoTapsTheLevelOnAProfileSignsInFirst() throws Exception {
		String hong = new JSONObject(login(HONG, "小红")).getString("uid");
		Intent intent = new Intent().putExtra("uid", hong).putExtra("userName", "小红");
		HomeActivity her = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		her.findViewById(R.id.show_level_home_activity).performClick();
		assertEquals(Login.class.getName(), shadowOf(her).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProfileThatGetsNoReplyClosesItsLoadingDialog() throws Exception {
		String hong = new JSONObject(login(HONG, "小红")).getString("uid");
		// The handler throws, so the profile request gets no reply, and the loading dialog must
		// still close.
		MzServer.on("/mobile/profile", request -> {
			throw new IllegalStateException("no reply");
		});
		try {
			Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("uid", hong).putExtra("userName", "小红")).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(idleUntil(() -> !loading.isShowing()));
		} finally {
			// Re-registering Profile puts the normal /mobile/profile handler back, whether or not
			// the assertion passed.
			Profile.register();
		}
	}

	@Test
	public void fansAndVotesTriedOfflineLoadTheirNextPageOnceOnline() throws Exception {
		String hong = new JSONObject(login(HONG, "小红")).getString("uid");
		login(MEI, "小美");
		String qid = ask("1", "油皮夏天用什么防晒？", 0);
		for (int i = 1; i <= 21; i++) {
			login("FAN" + i, "粉丝" + i);
			get("http://qa.example/mobile/follow", "target", hong);
			login(HONG, "小红");
			String aid = answer(qid, "0", "第" + i + "个回答");
			login(MEI, "小美");
			get("http://qa.example/mobile/vote", "id", aid, "type", "0");
		}
		signIn(MEI, "小美");
		// Type 0 with 小红's uid opens her relations list.
		Intent fans = new Intent().putExtra("uid", hong).putExtra("type", 0);
		checkOfflineLoadMore(Robolectric.buildActivity(RelationsActivity.class, fans).setup().get(), R.id.list_activity_relations);
		checkOfflineLoadMore(Robolectric.buildActivity(VotesActivity.class).setup().get(), R.id.list_activity_votes);
		Intent hers = new Intent().putExtra("uid", hong);
		checkOfflineLoadMore(Robolectric.buildActivity(VotedMeActivity.class, hers).setup().get(), R.id.list_activity_voted_me);
	}

	/** Once the list's first page of 20 shows: a load more offline, then one online, which shows the 21st row. */
	private static void checkOfflineLoadMore(Activity screen, int listId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		// The adapter counts two rows beyond the data. A full first page therefore reads 22, and
		// the loaded 21st row makes it 23.
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 20 + 2));
		// The offline attempt must not use up the next page; the online retry that follows must
		// still fetch it.
		loadMoreOfflineThenOnline(list);
		assertTrue(screen.getClass().getSimpleName(), idleUntil(() -> list.getAdapter().getCount() == 21 + 2));
	}

	/** The menu's 个人主页 row: HomeFragment, once its profile has loaded. */
	private static View openProfile(MainActivity main) throws Exception {
		// Clicking the menu row puts HomeFragment under the tag "Home". Its view is fetched from
		// the fragment manager, not from the activity.
		main.findViewById(R.id.user_home).performClick();
		View home = main.getSupportFragmentManager().findFragmentByTag("Home").getView();
		// The 全国排名 text shows up only after the server's profile reply has filled the list.
		assertTrue("the profile loads", idleUntil(() -> rows((ListView) home.findViewById(R.id.list_view_home)).contains("全国排名")));
		return home;
	}

	/** A GET with the parameters, as the user signed in last. */
	private static String get(String url, String... params) {
		// Params alternate key and value. An odd count throws at params[i + 1], and a repeated key
		// keeps its last value.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		return HttpUtil.get(url, map, null);
	}
}
