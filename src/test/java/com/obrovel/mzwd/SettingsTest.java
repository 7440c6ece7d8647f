/*
 * Robolectric tests that drive the settings and invite screens of MainActivity against the
 * in-process MzServer, checking both what the screen shows (texts, toasts, dialogs, started
 * intents) and what the server stored in Db. Each test first signs in through signIn, which calls
 * the login and account endpoints with HttpUtil and loads MZApplictation.user and mZAccount. It
 * then opens a fresh MainActivity through openSettings or openInvites and clicks through the page.
 * Results that arrive later are awaited with idleUntil before asserting. The JSONObject that
 * signIn returns is the server's own users row, so assertions on it see the server's later
 * changes.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.StatusUtil;
import com.obrovel.mzwd.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.umeng.fb.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import mzserver.Db;
import mzserver.MzServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, invites and push: binding and unbinding the second account, the public-diary switch, the
 * notice switches, guide and cache, the version check, feedback, inviting friends by SMS, QQ and WeChat, a pushed
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Screens {

	/**
	 * The QQ open id that the Tencent stub hands out after reset; the bind test checks that
	 * exactly this value lands in the user's openid column.
	 */
	private static final String QQ_OPENID = "D4A1C9E07F3B42A8B6E5C1F09A7D3E26";

	/**
	 * Set by openSettings; the controller is kept so that the Weibo share result can be delivered
	 * back with newIntent.
	 */
	private MainActivity main;
	private ActivityController<MainActivity> controller;

	@Before
	public void reset() throws Exception {
		// Clears the server's tables, so counts such as one feedback row or one share row hold per
		// test.
		MzServer.reset();
		// The field is static and so outlives a test; it is cleared so that each MainActivity
		// starts without the previous test's page name.
		MainActivity.currentFragment = "";
		// The identities the SDK stubs return when a bind or sign-in goes through QQ or Weibo. The
		// Weibo uid equals the one the Weibo tests sign in with, which is what makes the QQ user's
		// bind collide.
		Tencent.setTestUser(QQ_OPENID, "QQ小号", "女", "");
		SsoHandler.setTestUser("3100000001", "微博小号", "f");
	}

	@Test
	public void aWeiboUserBindsQqAndUnbindsIt() throws Exception {
		// Signs in as the Weibo user whose uid matches the Weibo stub, so the QQ bind below adds
		// the second identity to this same row.
		JSONObject user = signIn("weibo", "3100000001", "微博大号");
		View setting = openSettings();
		TextView qq = (TextView) setting.findViewById(R.id.qq_text);
		assertEquals("新浪微博用户(微博大号)", text(setting, R.id.login_user));
		assertEquals("点击绑定QQ", qq.getText().toString());

		// On an unbound row, the click runs the QQ authorization; the stub answers with QQ_OPENID,
		// and the bind request then updates the user.
		setting.findViewById(R.id.qq_layout).performClick();
		assertTrue(idleUntil(() -> "QQ小号".equals(qq.getText().toString())));
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(QQ_OPENID, user.getString("openid"));
		// Once the row is bound, its arrow hint is hidden.
		assertEquals(View.GONE, setting.findViewById(R.id.qq_arrows).getVisibility());

		// On a bound row, the click asks for confirmation first. The unbind empties openid rather
		// than removing it, since getString would throw on a missing key.
		setting.findViewById(R.id.qq_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "点击绑定QQ".equals(qq.getText().toString())));
		assertEquals("解除绑定成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", user.getString("openid"));
	}

	@Test
	public void aQqUserBindsOnlyAWeiboAccountNoOneElseHas() throws Exception {
		// Someone else signs in first with uid 3100000001, the same uid the Weibo stub hands out,
		// so binding it to the QQ user must be refused.
		signIn("weibo", "3100000001", "别人");
		JSONObject user = signIn("qq", QQ_OPENID, "QQ大号");
		View setting = openSettings();
		TextView sina = (TextView) setting.findViewById(R.id.sina_text);

		setting.findViewById(R.id.sina_layout).performClick();
		assertTrue(idleUntil(() -> "该新浪微博账号已绑定其他用户".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("点击绑定新浪微博", sina.getText().toString());
		// optString yields an empty string whether the key is missing or empty, so this only
		// checks that no uid was stored.
		assertEquals("", user.optString("sina_uid"));

		// With a uid that no one holds, the second try succeeds.
		SsoHandler.setTestUser("3100000002", "微博新号", "f");
		setting.findViewById(R.id.sina_layout).performClick();
		assertTrue(idleUntil(() -> "微博新号".equals(sina.getText().toString())));
		assertEquals("3100000002", user.getString("sina_uid"));
		// The bind updates the account held in memory, not only the server row.
		assertEquals("3100000002", MZApplictation.mZAccount.getSinaId());
	}

	@Test
	public void theSettingsShowTheAccountOnceItArrives() throws Exception {
		signIn("qq", QQ_OPENID, "QQ大号");
		// Clearing the account makes the page open without account data; the wait below checks
		// that the login line fills in once the account has loaded.
		MZApplictation.mZAccount = null;
		View setting = openSettings();
		assertTrue(idleUntil(() -> "QQ登录用户(QQ大号)".equals(text(setting, R.id.login_user))));
		assertEquals("QQ大号", text(setting, R.id.qq_text));
	}

	@Test
	public void aQqBindWithoutTheServerSaysSo() throws Exception {
		signIn("weibo", "3100000001", "微博大号");
		View setting = openSettings();
		// With the server stopped, the bind request fails; finally restarts the server so that
		// later tests still have one.
		MzServer.stop();
		try {
			setting.findViewById(R.id.qq_layout).performClick();
			assertTrue(idleUntil(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast())));
			// The progress dialog must be closed on failure as well as on success.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("点击绑定QQ", text(setting, R.id.qq_text));
		} finally {
			MzServer.start();
		}
	}

	@Test
	public void thePublicDiarySwitchHidesTheDiaryFromTheProfilePage() throws Exception {
		JSONObject user = signIn("qq", QQ_OPENID, "日记本");
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", "今天皮肤状态很好");
		// Writes a diary entry as the signed-in user directly through the server, so the profile
		// page has something to show.
		HttpUtil.get("http://qa.example/mobile/write_diary", params, null);
		View setting = openSettings();

		// The first tap switches public_diary to off, the second back to on; each state is checked
		// on a newly built HomeActivity.
		setting.findViewById(R.id.daily_swicth).performClick();
		assertTrue(idleUntil(() -> "off".equals(user.optString("public_diary"))));
		// profilePage uses the expected text as its wait condition; if the text never appears, the
		// real text is returned and this assertion reports it.
		assertEquals("你暂时木有访问的权限", profilePage(user, "你暂时木有访问的权限"));
		setting.findViewById(R.id.daily_swicth).performClick();
		assertTrue(idleUntil(() -> "on".equals(user.optString("public_diary"))));
		assertEquals("今天皮肤状态很好", profilePage(user, "今天皮肤状态很好"));
	}

	@Test
	public void aGuestTapsTheDiarySwitch() throws Exception {
		MZApplictation.user = null;
		MZApplictation.mZAccount = null;
		openSettings().findViewById(R.id.daily_swicth).performClick();
		// The switch's answer from the server is logged, then handled.
		assertTrue(idleUntil(() -> !ShadowLog.getLogsForTag("content----").isEmpty()));
		assertNull(MZApplictation.user);
	}

	@Test
	public void noticesGuideAndCacheWorkOnTheDevice() throws Exception {
		signIn("qq", QQ_OPENID, "QQ大号");
		View setting = openSettings();
		// The answer notice switch is stored on the device through StatusUtil, and its image
		// switches to R.drawable.off.
		setting.findViewById(R.id.setting_huida).performClick();
		assertEquals("off", StatusUtil.getAnswer());
		assertEquals(R.drawable.off, shadowOf(((ImageView) setting.findViewById(R.id.setting_huida))
				.getDrawable()).getCreatedFromResId());

		setting.findViewById(R.id.new_user_guid).performClick();
		Intent guide = shadowOf(main).getNextStartedActivity();
		// The guide is built from the intent that the row started; its back button must finish it.
		NewUserGuid guid = Robolectric.buildActivity(NewUserGuid.class, guide).setup().get();
		guid.findViewById(R.id.browser_back).performClick();
		assertTrue(guid.isFinishing());

		File cache = main.getCacheDir();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "pic.jpg"))) {
			out.write(new byte[2048]);
		}
		// The 2048 check holds only while nothing else is in the cache directory at this point.
		assertEquals(2048, size(cache));
		// Cleaning removes the files, nested ones included, since size walks sub-folders too.
		setting.findViewById(R.id.setting_clean_cache).performClick();
		assertEquals(0, size(cache));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theVersionCheckOffersOnlyANewerRelease() throws Exception {
		signIn("qq", QQ_OPENID, "QQ大号");
		View setting = openSettings();
		// Resetting makes getLatestAlertDialog null until the version check shows its dialog, so
		// the wait below means something.
		ShadowAlertDialog.reset();
		setting.findViewById(R.id.more_version).performClick();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// With android_versions empty, the app reports that it is current.
		assertEquals("当前已是最新版本！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ShadowAlertDialog.reset();

		// A row with versionCode 2 counts as newer than the installed build, so this time the
		// dialog offers version 1.1.
		Db.insert("android_versions", new JSONObject().put("versionCode", 2).put("versionName", "1.1")
				.put("url", "http://app-download.example/app-1.1.apk").put("description", "新增签到"));
		setting.findViewById(R.id.more_version).performClick();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the row's download url as the intent's data.
		assertEquals("http://app-download.example/app-1.1.apk", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void feedbackReachesTheServerButAnEmptyOneIsNotSent() throws Exception {
		JSONObject user = signIn("qq", QQ_OPENID, "QQ大号");
		openSettings().findViewById(R.id.setting_fankui).performClick();
		// The feedback row starts the feedback library's activity, which is built here from the
		// started intent.
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The test relies on the form's layout: child 0 is the text field and child 1 the send
		// button.
		ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
		// Prints the screen's text for whoever runs the test; it asserts nothing.
		System.out.println("意见反馈:\n" + screenText(feedback));
		form.getChildAt(1).performClick();
		// An empty form only shows a toast; the later count of one row shows that the server got
		// no request from it.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) form.getChildAt(0)).setText("希望增加夜间模式");
		form.getChildAt(1).performClick();
		assertTrue(idleUntil(feedback::isFinishing));
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Exactly one row, carrying the signed-in uid and the typed text.
		assertEquals(1, Db.table("feedbacks").size());
		assertEquals(user.getString("uid") + " 希望增加夜间模式", Db.table("feedbacks").get(0).getString("uid") + " "
				+ Db.table("feedbacks").get(0).getString("content"));
	}

	@Test
	public void anInvitationBySmsGoesToThePickedContact() throws Exception {
		// Registers the contacts provider under the authority that the app's contact query uses,
		// so the list reads its three rows.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		signIn("qq", QQ_OPENID, "QQ大号");
		View friends = openInvites();
		friends.findViewById(R.id.invite_contacts).performClick();
		ListView list = (ListView) find(friends, R.id.contacts_list_view);
		// Waits until the adapter holds more than two entries, that is, all three contacts.
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
		// Position 1 is the second row, 13900000002, which the SMS address check below confirms.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("1", text(friends, R.id.invite_count));

		friends.findViewById(R.id.invite).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// Each picked number is followed by ";", so a single pick gives "13900000002;".
		assertEquals("13900000002;", sms.getStringExtra("address"));
		// The message carries the inviter's uid after "暗号:".
		assertTrue(sms.getStringExtra("sms_body").contains("暗号:" + MZApplictation.user.getUid()));
	}

	@Test
	public void qqAndWeixinInvitationsEarnCoinsUpTo20ADay() throws Exception {
		JSONObject user = signIn("qq", QQ_OPENID, "QQ大号");
		// Seeds 15 coins already earned today from invites, so the daily cap of 20 leaves 5.
		Db.insert("invites", new JSONObject().put("uid", user.getString("uid")).put("type", "qq")
				.put("day", LocalDate.now().toString()).put("coins", 15));
		View friends = openInvites();
		friends.findViewById(R.id.invite_qq).performClick();
		// qq_invite appears only after the invite_qq tap, so find waits for it.
		find(friends, R.id.qq_invite).performClick();
		assertTrue(idleUntil(() -> "邀请成功!获得5金币!".equals(ShadowToast.getTextOfLatestToast())));
		// The user starts with no coins, and the QQ invite is granted only what the cap leaves: 20
		// − 15 = 5.
		assertEquals(5, user.getInt("coins"));

		friends.findViewById(R.id.invite_weixin).performClick();
		// Building WXEntryActivity from the started intent plays the part of WeChat's callback
		// into the app.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main).getNextStartedActivity())
				.setup();
		assertTrue(idleUntil(() -> "邀请成功！邀请好友每天最多获得20金币".equals(ShadowToast.getTextOfLatestToast())));
		// Today's total is now 20, so the WeChat invite earns nothing and the balance stays 5.
		assertEquals(5, user.getInt("coins"));
	}

	@Test
	public void aWeiboUserInvitesOnWeiboAndTheShareIsRecorded() throws Exception {
		JSONObject user = signIn("weibo", "3100000001", "微博大号");
		View friends = openInvites();
		// A Weibo user sees the friend list, not the view offered to an unbound user.
		assertEquals(View.VISIBLE, find(friends, R.id.list_view_sina_friend_view).getVisibility());
		assertEquals(View.GONE, friends.findViewById(R.id.unbind_view_sina_friend_view).getVisibility());

		friends.findViewById(R.id.invite).performClick();
		Intent weibo = shadowOf(main).getNextStartedActivity();
		// The share intent is addressed back to MainActivity; passing it to controller.newIntent
		// delivers it the way the Weibo return would.
		assertEquals(MainActivity.class.getName(), weibo.getComponent().getClassName());
		controller.newIntent(weibo);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(idleUntil(() -> !Db.table("shares").isEmpty()));
		// The share is recorded for this uid with type 1, and it earns no coins.
		assertEquals(user.getString("uid") + " 1", Db.table("shares").get(0).getString("uid") + " "
				+ Db.table("shares").get(0).getInt("type"));
		assertEquals(0, user.getInt("coins"));
	}

	@Test
	public void aPushedMessageIsShown() throws Exception {
		// Sends the push receiver's action with a content extra; after the main looper runs, the
		// text appears as a toast.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content", "今晚8点试用名额开抢"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("今晚8点试用名额开抢", ShadowToast.getTextOfLatestToast());
	}

	/** Signs in on the server as Welcome does, with the account it loads. */
	private static JSONObject signIn(String type, String id, String name) throws Exception {
		// QQ identities go in openid and nickname, Weibo ones in sina_uid and username.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("qq".equals(type) ? "openid" : "sina_uid", id);
		params.put("qq".equals(type) ? "nickname" : "username", name);
		// The login response becomes the app's user; the account request that follows has no
		// parameters and is answered for the session this login opened.
		MZApplictation.user = new User(new JSONObject(HttpUtil.get("https://qa.example/mobile/login", params, null)));
		MZApplictation.mZAccount = new MZAccount(new JSONObject(HttpUtil.get("http://qa.example/mobile/account", null, null)));
		// Returns the server's own row, so tests see the server's later changes through it.
		return Db.find("users", "uid", MZApplictation.user.getUid());
	}

	@Test
	public void afterTurningTheDeviceTheSettingsMenuButtonOpensTheNewScreensMenu() throws Exception {
		signIn("qq", QQ_OPENID, "QQ小号");
		// This test builds its own activity, because turned needs the controller to act on.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = turned(controller, R.id.setting_but);
		assertTrue(togglesTheMenu(main, "Setting", R.id.back));
	}

	/** The settings page, from the menu's row. */
	private View openSettings() throws Exception {
		// Each call builds a new MainActivity, so a test always starts from a fresh screen.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.setting_but).performClick();
		// The fragment is looked up right after the click; if it has not been added by then,
		// findFragmentByTag returns null and getView throws.
		return main.getSupportFragmentManager().findFragmentByTag("Setting").getView();
	}

	/** The invite page (FriendFragment1), from the settings' row. */
	private View openInvites() throws Exception {
		openSettings().findViewById(R.id.setting_friends).performClick();
		// Commits the pending Friend1 transaction, so that the lookup below finds it.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag("Friend1").getView();
	}

	/** What the user's page as others see it (HomeActivity) shows in the diary line, once it shows what's expected. */
	private static String profilePage(JSONObject user, String expected) throws Exception {
		// HomeActivity reads the profile's uid and user name from these extras.
		Intent intent = new Intent().putExtra("uid", user.getString("uid")).putExtra("userName", user.getString("username"));
		View home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get().getWindow().getDecorView();
		// The wait's result is ignored on purpose; the caller's assertEquals then reports whatever
		// text is shown.
		idleUntil(() -> expected.equals(text(home, R.id.note_bg)));
		return text(home, R.id.note_bg);
	}

	/** The view with this id, once the fragment that holds it has shown it. */
	private static View find(View root, int id) throws InterruptedException {
		// The wait's result is ignored too, so the lookup may return null when the view never
		// appears.
		idleUntil(() -> root.findViewById(id) != null);
		return root.findViewById(id);
	}

	private static long size(File folder) {
		long size = 0;
		// Sums file lengths recursively; a folder holding one 2048-byte file gives 2048. listFiles
		// returns null on a plain file, so only folders may be passed.
		for (File file : folder.listFiles()) {
			size += file.isDirectory() ? size(file) : file.length();
		}
		return size;
	}

	/** The device's contacts: three phone numbers, one page (the app asks 20 at a time). */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Rows are filled by position, so the four values line up with the first four
			// projection columns; MatrixCursor throws if the projection has a different width.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the first page gets rows, so the app's next request comes back empty and its
			// paging stops; a null sortOrder would throw here.
			if (sortOrder.endsWith("offset 0")) {
				cursor.addRow(new Object[] { "小红", "13900000001", 0, 1 });
				cursor.addRow(new Object[] { "小绿", "13900000002", 0, 2 });
				cursor.addRow(new Object[] { "小蓝", "13900000003", 0, 3 });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
