/*
 * Shared base for the screen tests. A class-level hook starts MzServer before any Application
 * exists, and a per-test hook dismisses the app's static progress dialog. Static helpers sign
 * users in, post questions and answers through HttpUtil, wait on the main looper until a condition
 * holds, and flatten a view tree into lines of text for asserting and printing. The nested Media
 * provider serves MediaStore queries and file opens from the static IMAGES and VIDEOS lists, which
 * subclasses fill and must clear between tests themselves.
 */
package com.obrovel.mzwd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.User;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mzserver.Db;
import mzserver.MzServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share (each test class extends it): the server replacement started, the app's progress dialog closed
 * after each test, signing in, asking and answering on the server, running the main looper, reading the screen, and a
 * MediaStore stand-in.
 */
public abstract class Screens {

	/** The MediaStore's rows: {_id, bucket_id, bucket_display_name, _data}, images then videos. */
	static final List<Object[]> IMAGES = new ArrayList<Object[]>();
	/**
	 * Same row layout as IMAGES. video() always writes id 1.
	 */
	static final List<Object[]> VIDEOS = new ArrayList<Object[]>();

	/** Before Robolectric creates the Application, whose onCreate calls the server. */
	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once per test class, before Robolectric builds the Application for the first test.
		MzServer.start();
	}

	/** The app's one progress dialog is static: none is left to a later test, whose window it is not. */
	@After
	public void closeTheProgressDialog() {
		Util.dismissDialog();
		// Runs what the dismissal queued, so the dialog is gone before the next test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in on the server as the QQ user (created the first time) as Welcome does, with more name, value pairs; the answer. */
	static String login(String openid, String nickname, String... more) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "qq");
		params.put("openid", openid);
		params.put("nickname", nickname);
		params.put("female", "1");
		// Reads name, value pairs. A later key replaces an earlier one, so "type","weibo"
		// overrides "qq". An odd count ends in an ArrayIndexOutOfBoundsException.
		for (int i = 0; i < more.length; i += 2) {
			params.put(more[i], more[i + 1]);
		}
		return HttpUtil.get("https://qa-service.example/mobile/login", params, null);
	}

	/** Signs the QQ user in on the server (see login) and in the app; the user's row on the server. */
	static JSONObject signIn(String openid, String nickname, String... more) throws Exception {
		// The app's static user is built from the login reply, the same JSON that login returns.
		MZApplictation.user = new User(new JSONObject(login(openid, nickname, more)));
		return Db.find("users", "uid", MZApplictation.user.getUid());
	}

	/** Signs the QQ user in on the server and in the app, opens MainActivity. */
	static MainActivity launch(String openid, String nickname) throws Exception {
		signIn(openid, nickname);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Opens the screen of the menu row and turns the device: MainActivity is made again (recreate), the screen's
	 * fragment given to the new one; the new activity.
	 */
	static MainActivity turned(ActivityController<MainActivity> controller, int row) throws InterruptedException {
		controller.get().findViewById(row).performClick();
		// The condition is never true, so this always runs the looper for the full 500 ms before
		// recreating.
		idleUntil(() -> false, 500);
		controller.recreate();
		return controller.get();
	}

	/** Taps the button of the activity's screen (the fragment of the tag); tells whether the activity's menu opened or closed. */
	static boolean togglesTheMenu(MainActivity main, String tag, int button) {
		// Compares the menu state before and after the tap, so both opening and closing count.
		boolean showing = main.getSlidingMenu().isMenuShowing();
		main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(button).performClick();
		return main.getSlidingMenu().isMenuShowing() != showing;
	}

	/** Asks a question of the type with the reward as the user signed in last; its id. */
	static String ask(String type, String content, int reward) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("content", content);
		params.put("reward", String.valueOf(reward));
		return new JSONObject(HttpUtil.get("http://qa.example/mobile/ask", params, null)).getString("id");
	}

	/** Answers the question (aid "0") or an answer on it as the user signed in last (is_system if given); its id. */
	static String answer(String qid, String aid, String content, String... system) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", qid);
		params.put("aid", aid);
		params.put("content", content);
		// Only the first extra value is sent as is_system, and the rest are ignored.
		if (system.length > 0) {
			params.put("is_system", system[0]);
		}
		return new JSONObject(HttpUtil.get("https://qa.example/mobile/answer", params, null)).getString("id");
	}

	/**
	 * Runs the main looper (where the app's HTTP answers arrive from their background threads), its clock going with the
	 * real one (the lists reload a second after a pull), until the condition holds (at most 10 s); tells whether it holds.
	 */
	static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		return idleUntil(condition, 10000);
	}

	/** As idleUntil(condition), for at most millis. */
	static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		// Each round runs 20 ms of looper time, then sleeps 20 real ms so background threads can
		// post their results. With 10000 ms that is at most about 500 rounds.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// Checked once more after the deadline, so a condition that became true in the last round
		// still counts.
		return condition.getAsBoolean();
	}

	/** What the screen shows, in layout order: a line per visible text, and [name] per picture from the app's resources. */
	static String screenText(Activity activity) {
		StringBuilder text = new StringBuilder();
		// Starts from the decor view, so dialogs drawn in the window are included, with only
		// on-screen views and resource pictures kept.
		addText(activity.getWindow().getDecorView(), text, "  ", true);
		return text.toString();
	}

	/** The texts the view shows, one line per visible text view ("  " before each), in layout order. */
	static String text(View view) {
		StringBuilder text = new StringBuilder();
		addText(view, text, "  ", false);
		return text.toString();
	}

	/** The text of the TextView with the id below the view. */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The texts of every row of the list's adapter (shown or scrolled away), one line each, one block per row. */
	static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// A null adapter gives an empty string. Each row is built fresh with a null convertView,
		// so rows outside the visible area are read too.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			addText(adapter.getView(i, null, list), text, "", false);
			text.append('\n');
		}
		return text.toString();
	}

	/** The list's load-more footer, its last row. */
	static View footer(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// The last adapter position is taken, which the lists here use for the load-more footer.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	/** Taps the list's footer with no network, then again with it. */
	static void loadMoreOfflineThenOnline(ListView list) {
		// The finally block brings the network flag back even if the click throws, so later tests
		// see a connection.
		MZApplictation.netWork = false;
		try {
			footer(list).performClick();
		} finally {
			MZApplictation.netWork = true;
		}
		footer(list).performClick();
	}

	/** Taps the list's load-more footer while the server's path fails; then the area registers its endpoints again. */
	static void loadMoreFailing(ListView list, String path, Runnable area) throws InterruptedException {
		// Every request to the path throws, which the app sees as a failed load.
		MzServer.on(path, request -> {
			throw new Exception("down");
		});
		try {
			footer(list).performClick();
			// The condition is never true, so this always waits a full second for the failure to
			// arrive.
			idleUntil(() -> false, 1000);
		} finally {
			// Runs even if the tap throws, putting the area's normal handlers back over the
			// failing one.
			area.run();
		}
	}

	/** Adds the visible texts below the view; onScreen: only what lies on the screen, and the pictures too. */
	private static void addText(View view, StringBuilder text, String indent, boolean onScreen) {
		// A view that is not VISIBLE hides its whole subtree. With onScreen, so does one with no
		// part inside the window.
		if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(indent).append(((TextView) view).getText()).append('\n');
		}
		if (onScreen && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// -1 means the drawable was not made from an app resource, such as a loaded bitmap, so
			// no name is printed.
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			if (id != -1) {
				text.append(indent).append('[').append(view.getResources().getResourceEntryName(id)).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				addText(((ViewGroup) view).getChildAt(i), text, indent, onScreen);
			}
		}
	}

	/**
	 * The MediaStore stand-in (Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY)): images and videos
	 * from IMAGES and VIDEOS, no thumbnails; an inserted image (insertImage) is a new file under Pictures/ in IMAGES.
	 */
	public static class Media extends ContentProvider {
		private static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns._ID,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA);

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Columns come in the order the caller's projection lists them. A null projection is
			// not handled.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows(uri)) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Each requested column is found by its position in COLUMNS. A column missing
					// from COLUMNS gives index -1 and an ArrayIndexOutOfBoundsException.
					values[i] = row[COLUMNS.indexOf(projection[i])];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		/** The rows the URI names: all of its table, or the one of the id it ends with. */
		private static List<Object[]> rows(Uri uri) {
			String path = uri.getPath();
			List<Object[]> rows = new ArrayList<Object[]>();
			// The table is chosen from the path. A URI that is neither images nor video gives no
			// rows.
			for (Object[] row : path.contains("/images/media") ? IMAGES : path.contains("/video/media") ? VIDEOS
					: new ArrayList<Object[]>()) {
				// A path ending in /media/<digits> keeps only the row whose _id matches. For
				// example, .../video/media/1 gives the id-1 row, while .../images/media gives
				// every image.
				if (!path.matches(".*/media/\\d+") || path.endsWith("/" + row[0])) {
					rows.add(row);
				}
			}
			return rows;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Same id scheme as picture(): list size plus one.
			int id = IMAGES.size() + 1;
			// Only the folder is made here. The file appears when openFile opens it with
			// MODE_CREATE.
			File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + id + ".jpg");
			file.getParentFile().mkdirs();
			IMAGES.add(new Object[] { id, file.getParent(), file.getParentFile().getName(), file.getPath() });
			return Uri.withAppendedPath(uri, String.valueOf(id));
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			List<Object[]> rows = rows(uri);
			// Zero or several matching rows both end in FileNotFoundException.
			if (rows.size() != 1) {
				throw new FileNotFoundException(uri.toString());
			}
			// Opened read-write with create, so the app can write an inserted image's content into
			// a file that does not exist yet.
			return ParcelFileDescriptor.open(new File((String) rows.get(0)[3]),
					ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is removed, and zero rows are reported.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Reports one row changed without changing any.
			return 1;
		}
	}
}
