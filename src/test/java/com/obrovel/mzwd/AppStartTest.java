package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrovel.mzwd.util.MZApplictation;

import java.util.List;
import java.util.function.BooleanSupplier;

import mzserver.Db;
import mzserver.MzServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it: Robolectric creates the Application the manifest names (MZApplictation),
 * whose onCreate asks the server replacement for the share URL; then the launcher activity, once the manifest names
 * one. Prints what the app loaded and what the screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** Before Robolectric creates the Application, whose onCreate calls the server. */
	@BeforeClass
	public static void startServer() throws Exception {
		MzServer.start();
	}

	@Test
	public void startLoadsTheShareUrlTheServerGives() throws Exception {
		String shareUrl = Db.find("links", "name", "share").optString("url");

		assertTrue("the start call to /mobile/share answered",
				idleUntil(() -> shareUrl.equals(MZApplictation.weiXinShareUrl), 10000));
		assertEquals(shareUrl, MZApplictation.weiXinShareUrl);
		System.out.println("MZApplictation loaded: weiXinShareUrl=" + MZApplictation.weiXinShareUrl
				+ ", netWork=" + MZApplictation.netWork + ", imageLoader inited=" + MZApplictation.imageLoader.isInited());

		String launcher = launcherName();
		if (launcher == null) {
			System.out.println("The manifest names no launcher activity yet.");
		} else if (!inBuild(launcher)) {
			System.out.println("The launcher activity " + launcher + " is not in the build yet.");
		} else {
			Activity activity = launch(launcher);
			System.out.println("Screen " + activity.getClass().getSimpleName() + ":\n" + screenText(activity));
		}
	}

	/** The activity the manifest names as launcher, or null. */
	static String launcherName() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		return launchers.isEmpty() ? null : launchers.get(0).activityInfo.name;
	}

	private static boolean inBuild(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Starts the activity as the home screen starts a launcher, and lets its first server calls answer. */
	static Activity launch(String name) throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), name);
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
		idleUntil(() -> false, 1000);
		return activity;
	}

	/** The texts the screen shows, one line per visible text view, in layout order. */
	static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		addText(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void addText(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				addText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * Runs the main looper (where the app's HTTP answers arrive from their background threads) until the condition
	 * holds or the time is up; tells whether it holds.
	 */
	static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
				return condition.getAsBoolean();
			}
			Thread.sleep(20);
		}
	}
}
