/*
 * Robolectric tests of the sign-in flows against MzServer: Welcome's LoginView buttons, the Login
 * activity, profile set-up in SetInformation, sharing from FirstLoginActivity, the daily check-in
 * in SignActivity, and logout. The SDK stubs (Tencent, SsoHandler) supply the third-party
 * identity, and the app then talks to the test server, whose tables are checked through Db. reset
 * clears the server and the static state that would otherwise carry over between tests. Each test
 * follows the chain of screens the app starts by calling next, which waits for the started intent,
 * checks its class and builds that activity.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.view.LoginView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Base64;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in: QQ and Weibo sign-in from Welcome, a new user's profile set-up (SetInformation,
 * FirstLoginActivity, its share on QQ Weibo or on Weibo), the daily check-in (SignActivity; a guest signs in first),
 * logout from the profile and a server error shown by Login.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Screens {

	@Before
	public void reset() throws Exception {
		MzServer.reset();
		// These are static fields, so a user, account, listener or stored value from an earlier
		// test would otherwise leak into the next one.
		MZApplictation.user = null;
		MZApplictation.mZAccount = null;
		Welcome.onLoginCompleteListener = null;
		Login.onLoginCompleteListener = null;
		SetInformation.fuzhiValue = null;
	}

	@Test
	public void aNewQqUserSetsUpTheProfileAndEntersTheApp() throws Exception {
		// An open id the server has not seen yet, so sign-in leads to SetInformation rather than
		// to MainActivity.
		Tencent.setTestUser("2B7E151628AED2A6ABF7158809CF4F3C", "小白兔", "女", "");
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		// The button is reached through a static field, so Welcome must be set up before the
		// click.
		LoginView.login_view_qq.performClick();
		SetInformation set = (SetInformation) next(welcome, SetInformation.class);
		// The nickname field is prefilled from the QQ profile.
		assertEquals("小白兔", ((EditText) set.findViewById(R.id.nick)).getText().toString());

		((EditText) set.findViewById(R.id.nick)).setText("兔兔");
		set.findViewById(R.id.date_layout).performClick();
		((DatePicker) set.findViewById(R.id.datePicker)).updateDate(1995, 4, 20);
		set.findViewById(R.id.date_confirm).performClick();
		set.findViewById(R.id.pifu).performClick();
		// Item 2 of the skin-type dialog is stored as 混合性肌肤; item 0, used by the other tests, as
		// 干性肌肤.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// The skin-age test: three symptoms of sixteen (each box is followed by a separator).
		set.findViewById(R.id.age_test).performClick();
		LinearLayout symptoms = (LinearLayout) set.findViewById(R.id.layout);
		set.findViewById(R.id.tijiao).performClick();
		assertEquals("您还没有选择.", ShadowToast.getTextOfLatestToast());
		// For i = 0, 1, 2 this clicks children 0, 2 and 4, skipping the separators at odd indices.
		for (int i = 0; i < 3; i++) {
			symptoms.getChildAt(2 * i).performClick();
		}
		set.findViewById(R.id.tijiao).performClick();
		// Three symptoms give 25-30岁, shown both on the result and in the profile's age field.
		assertEquals("25-30岁", ((TextView) set.findViewById(R.id.setting_result_title)).getText().toString());
		assertEquals("25-30岁", ((TextView) set.findViewById(R.id.age)).getText().toString());
		set.findViewById(R.id.set_queding).performClick();

		FirstLoginActivity first = (FirstLoginActivity) next(set, FirstLoginActivity.class);
		JSONObject user = Db.find("users", "openid", "2B7E151628AED2A6ABF7158809CF4F3C");
		assertEquals("兔兔", user.getString("username"));
		assertEquals("混合性肌肤", user.getString("skin_type"));
		assertEquals("1995-5-20", user.getString("birthday"));
		assertEquals("25-30岁", MZApplictation.user.getSkin_age());
		// Sharing to QQ Weibo (the account is a QQ one) is recorded; the new user goes on into the app.
		assertTrue(idleUntil(() -> MZApplictation.mZAccount != null));
		first.findViewById(R.id.share_radio).performClick();
		first.findViewById(R.id.start_use).performClick();
		// Exactly one share row for this uid shows that the share was recorded once.
		assertTrue(idleUntil(() -> Db.where("shares", "uid", user.optString("uid")).size() == 1));
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReturningWeiboUserEntersTheApp() throws Exception {
		SsoHandler.setTestUser("2900000001", "微博老用户", "f");
		// Registers the Weibo user on the server first, so Welcome's sign-in finds a returning
		// user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "weibo");
		params.put("sina_uid", "2900000001");
		params.put("username", "微博老用户");
		HttpUtil.get("https://qa-server.example/mobile/login", params, null);

		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		LoginView.login_view_sina.performClick();
		// A returning user goes straight to MainActivity, without SetInformation.
		next(welcome, MainActivity.class);
		assertEquals("微博老用户", MZApplictation.user.getUsername());
		assertTrue(idleUntil(() -> MZApplictation.mZAccount != null));
		assertEquals("weibo", MZApplictation.mZAccount.getType());
		// Still a single users row, so signing in again created no duplicate.
		assertEquals(1, Db.table("users").size());
	}

	@Test
	public void aNewWeiboUserSharesThePictureOnWeiboAndEntersTheApp() throws Exception {
		// Registers the media provider so the share picture can be saved; the last IMAGES row's
		// fourth value is read below as the saved file's path.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		SsoHandler.setTestUser("2900000002", "微博新人", "f");
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		LoginView.login_view_sina.performClick();
		SetInformation set = (SetInformation) next(welcome, SetInformation.class);
		set.findViewById(R.id.pifu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		set.findViewById(R.id.set_queding).performClick();
		FirstLoginActivity first = (FirstLoginActivity) next(set, FirstLoginActivity.class);
		assertTrue(idleUntil(() -> MZApplictation.mZAccount != null));
		first.findViewById(R.id.share_radio).performClick();
		first.findViewById(R.id.start_use).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// The share picture, saved into the MediaStore, is posted on Weibo with the status by the new user.
		assertTrue(idleUntil(() -> Db.table("weibo_statuses").size() == 1));
		JSONObject status = Db.table("weibo_statuses").get(0);
		assertEquals("2900000002", status.getString("sina_uid"));
		assertEquals(first.getString(R.string.share_content_first_login), status.getString("text"));
		byte[] saved = Files.readAllBytes(Paths.get((String) IMAGES.get(IMAGES.size() - 1)[3]));
		// The saved file starts with the JPEG start marker.
		assertEquals((byte) 0xFF, saved[0]);
		assertEquals((byte) 0xD8, saved[1]);
		// The server's picture is found by the path of the status's pic URI; its Base64 data must
		// equal the saved bytes, so exactly that file was uploaded.
		String pic = Db.find("pictures", "path", Uri.parse(status.getString("pic")).getPath()).getString("data");
		assertArrayEquals(saved, Base64.getDecoder().decode(pic));
	}

	@Test
	public void loginShowsTheServersErrorThenRunsTheCallersListener() throws Exception {
		// QQ hands no open id: the failure is shown and nothing is sent.
		Tencent.setTestUser("", "没有openid", "男", "");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.qq_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		// The progress dialog must close even when the SDK gives no id.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(MZApplictation.user);
		assertEquals(0, Db.table("users").size());

		// The server refuses: its error is shown and the dialog closes.
		Tencent.setTestUser("C3D2E1F0A9B8C7D6E5F4A3B2C1D0E9F8", "回头客", "女", "");
		try {
			// Overrides the login route; stopping and starting the server in finally is what the
			// next step relies on to get the normal route back.
			MzServer.on("/mobile/login", request -> MzServer.error("服务器维护中"));
			login.findViewById(R.id.qq_login).performClick();
			assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			MzServer.stop();
			MzServer.start();
		}

		// A returning user: the caller's listener runs and Login closes.
		login("C3D2E1F0A9B8C7D6E5F4A3B2C1D0E9F8", "回头客");
		// An array lets the lambda set a flag from a local that must stay effectively final.
		boolean[] completed = { false };
		Login.onLoginCompleteListener = () -> completed[0] = true;
		login.findViewById(R.id.qq_login).performClick();
		// Checked with no idling, so the listener must already have run when performClick returns.
		assertTrue(completed[0]);
		assertTrue(login.isFinishing());
		assertEquals("回头客", MZApplictation.user.getUsername());
	}

	@Test
	public void aFailedSignInOnWelcomeSaysSoAndClosesTheDialog() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launcher()).setup().get();
		// QQ hands no open id: the failure is shown and nothing is sent.
		Tencent.setTestUser("", "没有openid", "女", "");
		LoginView.login_view_qq.performClick();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// The server refuses, answers no JSON, or is not there.
		Tencent.setTestUser("1F2E3D4C5B6A79880716253443526170", "小红", "女", "");
		SsoHandler.setTestUser("2900000003", "微博路人", "f");
		try {
			MzServer.on("/mobile/login", request -> MzServer.error("服务器维护中"));
			LoginView.login_view_qq.performClick();
			assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// A body that is not JSON; only the dialog closing is checked, not a toast text.
			MzServer.on("/mobile/login", request -> "维护中");
			LoginView.login_view_qq.performClick();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			MzServer.stop();
			LoginView.login_view_qq.performClick();
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Clearing the toasts keeps the Weibo wait below from being satisfied by the QQ
			// attempt's toast, which has the same text.
			ShadowToast.reset();
			LoginView.login_view_sina.performClick();
			assertTrue(idleUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			MzServer.stop();
			MzServer.start();
		}
		// No attempt loaded a user, and Welcome stays open for another try.
		assertNull(MZApplictation.user);
		assertFalse(welcome.isFinishing());
	}

	@Test
	public void aNewUserSavesTheProfileWhenTheAppHasNoUserLoaded() throws Exception {
		// The server knows this user, while the app has none loaded since reset cleared it.
		login("7F1E2D3C4B5A69788796A5B4C3D2E1F0", "新来的");
		SetInformation set = Robolectric.buildActivity(SetInformation.class).setup().get();
		((EditText) set.findViewById(R.id.nick)).setText("新来的");
		set.findViewById(R.id.pifu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		set.findViewById(R.id.set_queding).performClick();
		assertTrue(idleUntil(() -> shadowOf(set).peekNextStartedActivity() != null));
		assertEquals(FirstLoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		// Item 0 is saved as 干性肌肤 on the server row, even though the app held no user.
		assertEquals("干性肌肤", Db.find("users", "openid", "7F1E2D3C4B5A69788796A5B4C3D2E1F0").getString("skin_type"));
	}

	@Test
	public void aDailyCheckInCountsTheStreakOnceADay() throws Exception {
		// Signs in on the server and returns the users row, so the check-in fields can be set on
		// it directly.
		JSONObject user = signIn("6A09E667F3BCC908B2FB1366EA957D3E", "签到达人");
		// Checked in yesterday, the sixth day running: today is the seventh, 10 coins a day from now on.
		user.put("checkday", LocalDate.now().minusDays(1).toString()).put("check_count", "6");

		// The app has no user yet: 签到 opens Login first, the check-in once the QQ sign-in completes.
		MZApplictation.user = null;
		// The same open id as the row above, so Login's QQ sign-in loads this user.
		Tencent.setTestUser("6A09E667F3BCC908B2FB1366EA957D3E", "签到达人", "女", "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.sign_but).performClick();
		// Login is built from the intent that 签到 started; once its QQ sign-in completes, the app
		// goes on to SignActivity.
		next(main, Login.class).findViewById(R.id.qq_login).performClick();
		SignActivity sign = (SignActivity) next(main, SignActivity.class);
		TextView text = (TextView) sign.findViewById(R.id.sign_text);
		assertTrue(idleUntil(() -> text.getText().length() > 0));
		assertEquals(" +10", ((TextView) sign.findViewById(R.id.sign_number)).getText().toString());
		// Yesterday's streak of 6 becomes 7 today; reaching 30 takes 30 − 7 = 23 more days.
		assertEquals("已连续签到7天，再连续签到23天，每天可获得20金币哦", text.getText().toString());
		// The user starts with no coins, so the single check-in adds exactly 10.
		assertEquals(10, user.getInt("coins"));

		// The refreshed user is checked in: reopened, the screen shows the streak without checking in again, and
		// the server refuses a second check-in today.
		assertTrue(idleUntil(() -> "1".equals(MZApplictation.user.getChecked())));
		SignActivity again = Robolectric.buildActivity(SignActivity.class).setup().get();
		assertEquals(text.getText().toString(), ((TextView) again.findViewById(R.id.sign_text)).getText().toString());
		// The session is still open, so a direct check-in request reaches the server and is
		// refused; the balance stays 10.
		JSONObject refused = new JSONObject(HttpUtil.get("http://api.example/mobile/checkin", null, null));
		assertEquals("今天已经签到过了", refused.getString("error"));
		assertEquals(10, user.getInt("coins"));
	}

	@Test
	public void logoutEndsTheSessionAndReturnsToWelcome() throws Exception {
		MainActivity main = launch("BB67AE8584CAA73B3C6EF372FE94F82B", "要走了");
		main.findViewById(R.id.user_home).performClick();
		// The logout item sits in the Home fragment's view and asks for confirmation first.
		main.getSupportFragmentManager().findFragmentByTag("Home").getView().findViewById(R.id.login_out_sild).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "注销登录成功...".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(MZApplictation.user);
		// The move back to Welcome runs after a delay, which 800 ms of idling covers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(Welcome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// The server session has ended too: the account endpoint now asks for a login.
		assertEquals("请先登录", new JSONObject(HttpUtil.get("http://qa.example/mobile/account", null, null)).getString("error"));
	}

	private static Intent launcher() {
		// Starts Welcome the way a launcher tap would.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Waits for the activity to start the next screen, of this class, and creates that screen. */
	private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
		// Peeking does not take the intent, so the wait leaves it for getNextStartedActivity,
		// which takes it and so lets each started screen be claimed only once.
		assertTrue(type.getSimpleName() + " opens", idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
