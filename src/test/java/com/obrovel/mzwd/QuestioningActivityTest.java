/*
 * Drives QuestioningActivity from opening to posting and checks the outcome in MzServer's tables
 * and its list endpoint. Each test resets the server, signs in one user, and clears the static
 * Bimp picture state and the IMAGES/VIDEOS rows that Screens.Media answers from, so nothing
 * carries over between tests. Screens are stepped by hand. The activity's controller is paused and
 * stopped before the next screen is built from the intent it started, then restarted and resumed
 * when that screen returns, in the order Android uses. Background work is awaited with idle and
 * idleUntil, which run the main looper.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.FileUtils;
import com.obrovel.mzwd.util.MZApplictation;
import com.obrovel.mzwd.util.VideoUtil;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.MzServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking a question on QuestioningActivity as the menu's 提问 opens it: text, pictures picked through
 * the album screens (TestPicActivity, ImageGridActivity) and PhotoActivity, a reward, a video uploaded through the
 * VCOP stand-in; the server replacement's /mobile/ask stores it and /mobile/questions lists it. The device's
 * pictures and videos are rows of a MediaStore stand-in over files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestioningActivityTest extends Screens {

	/**
	 * setUp signs in with this openid, and user() finds the server row by the same value, so the
	 * coin balances read there are the signed-in user's.
	 */
	private static final String OPENID = "5A1C2E3F4B5D6E7F8091A2B3C4D5E6F7";

	/**
	 * Set by open(). Each call replaces both, so a test that opens the screen twice works on the
	 * second instance from then on.
	 */
	private ActivityController<QuestioningActivity> controller;
	private QuestioningActivity activity;

	@Before
	public void setUp() throws Exception {
		// Empties the server's tables, so Db.table("questions").get(0) is always the question
		// posted by the running test.
		MzServer.reset();
		login(OPENID, "提问的人");
		// mZAccount is static app state. Clearing it lets only the sync test see it set, after its
		// own sign-in.
		MZApplictation.mZAccount = null;
		// Bimp's lists and counter are static and shared by the album, grid, photo and question
		// screens, so leftovers from an earlier test would show up as picked pictures.
		Bimp.bmp.clear();
		Bimp.paths.clear();
		Bimp.decodedCount = 0;
		// IMAGES and VIDEOS are static in Screens and keep their rows across tests unless cleared
		// here.
		IMAGES.clear();
		VIDEOS.clear();
		// Set each time because whatTheScreenRefuses switches the storage to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Screens.Media under MediaStore.AUTHORITY, so the app's image and video queries
		// read the rows written by picture() and video().
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	@Test
	public void askWithTwoPicturesFromAnAlbum() throws Exception {
		// All three are in one folder, so they form a single album, and that album is the one
		// pick() opens.
		for (String name : new String[] { "a", "b", "c" }) {
			picture("DCIM/Camera/" + name + ".jpg");
		}
		open();
		// The photo button shows the picture page; its add tile opens the popup, whose 从相册中选择 opens the albums.
		activity.findViewById(R.id.photo_button_activity_questioning).performClick();
		idle(150);
		GridView grid = pictureGrid();
		// With nothing picked, position 0 of the picture page is its add tile.
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The question screen goes to the background before the album screen is built, as it would
		// on a device.
		controller.pause().stop();
		Activity albums = Robolectric.buildActivity(TestPicActivity.class, next(activity, TestPicActivity.class)).setup().get();
		// Positions 1 to 3 are the three pictures, because position 0 of the grid is the camera
		// tile.
		ImageGridActivity pictures = pick(albums, 1, 2, 3);
		assertEquals("完成(3)", ((TextView) pictures.findViewById(R.id.bt)).getText().toString());
		pictures.findViewById(R.id.bt).performClick();
		// The done button closes both the picture grid and the album list, which returns the flow
		// to the question screen.
		assertTrue(pictures.isFinishing() && albums.isFinishing());
		controller.restart().resume();
		// The count is 4: three pictures plus the add tile that stays after them.
		assertTrue("the three pictures load", idleUntil(() -> Bimp.bmp.size() == 3 && grid.getAdapter().getCount() == 4));

		// The second one is opened in PhotoActivity and deleted.
		String second = Bimp.paths.get(1);
		// Position 1 is the second picked picture, whose path was saved just above.
		grid.performItemClick(null, 1, 0);
		controller.pause().stop();
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next(activity, PhotoActivity.class)).setup().get();
		// The index is 1-based: grid position 1 shows as "2" of the 3 picked.
		assertEquals("2/3", ((TextView) photo.findViewById(R.id.photo_bt_index)).getText().toString());
		photo.findViewById(R.id.photo_bt_del).performClick();
		photo.findViewById(R.id.photo_bt_enter).performClick();
		controller.restart().resume();
		assertEquals(2, Bimp.paths.size());
		assertFalse(Bimp.paths.contains(second));
		// The count is 3: the two remaining pictures plus the add tile.
		assertTrue(idleUntil(() -> grid.getAdapter().getCount() == 3));

		submit("卸妆用油还是用水好呢？");
		assertTrue("the screen closes", idleUntil(() -> activity.isFinishing()));
		JSONObject question = Db.table("questions").get(0);
		assertEquals("卸妆用油还是用水好呢？", question.getString("content"));
		assertEquals(2, question.getJSONArray("pics").length());
		// Posting empties the shared picked list, so the next question starts with none.
		assertEquals(0, Bimp.paths.size());

		// The home list has it with its pictures, which the server serves.
		JSONObject listed = questions("0", "").getJSONObject(0);
		assertEquals(question.getString("id"), listed.getString("id"));
		// Index 1 is the second posted picture. A non-empty body from HttpUtil.get shows that the
		// URL the server listed is one it answers.
		String pic = listed.getJSONArray("pics").getJSONObject(1).getString("pic");
		assertFalse(HttpUtil.get(pic, null, null).isEmpty());

		// The result screen says so and closes on a tap.
		VideoResultActivity result = Robolectric.buildActivity(VideoResultActivity.class,
				next(activity, VideoResultActivity.class)).setup().get();
		// Prints the shown texts for reading in the test output. It asserts nothing.
		System.out.println("QuestioningActivity's title bar and reward: " + text(activity.findViewById(R.id.title_bar_activity_questioning))
				+ text(activity.findViewById(R.id.reward_layout)) + "then VideoResultActivity: " + text(result.findViewById(R.id.layout)));
		assertEquals("提问成功~", ((TextView) result.findViewById(R.id.textView)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.textView02).getVisibility());
		result.findViewById(R.id.layout).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void aPhotoTakenWithTheCameraIsPosted() throws Exception {
		open();
		activity.findViewById(R.id.photo_button_activity_questioning).performClick();
		idle(150);
		pictureGrid().performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		// The camera popup item starts the capture with a plain startActivity, so it is the next
		// started intent.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT carries the file the app chose. The test writes a JPEG there as a camera
		// would.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(shot);
		// Back from the camera as Android returns: onRestart, then the result, then onResume.
		controller.pause().stop().restart();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		controller.resume();
		assertTrue("the photo is shown", idleUntil(() -> Bimp.bmp.size() == 1 && pictureGrid().getAdapter().getCount() == 2));
		// The copy keeps the shot's name with .JPEG in place of .jpg. For example, x.jpg is saved
		// as SDPATH/x.JPEG.
		assertTrue("its copy is saved", idleUntil(() -> new File(FileUtils.SDPATH, shot.getName().replace(".jpg", ".JPEG")).isFile()));

		submit("刚拍的，这个色号适合我吗？");
		assertTrue(idleUntil(() -> activity.isFinishing()));
		assertEquals(1, Db.table("questions").get(0).getJSONArray("pics").length());
	}

	@Test
	public void albumsPutTheCameraFirstAndAllowEightPictures() throws Exception {
		// Download and Screenshots are added before the nine Camera pictures, so the album order
		// asserted below must come from the screen, not from the insertion order.
		picture("Download/d.jpg");
		picture("Pictures/Screenshots/s.jpg");
		for (int i = 0; i < 9; i++) {
			picture("DCIM/Camera/p" + i + ".jpg");
		}
		// Built with no intent, as the album list is opened directly here.
		Activity albums = Robolectric.buildActivity(TestPicActivity.class).setup().get();
		idle(100);
		String shown = text(albums.findViewById(R.id.gridview));
		System.out.println("TestPicActivity's albums:\n" + shown);
		// (?s) lets the dot match line breaks. The pattern requires Camera before Screenshots
		// before Download in the shown text.
		assertTrue(shown, shown.matches("(?s).*Camera.*Screenshots.*Download.*"));

		// Positions 1 to 9 tap all nine Camera pictures. The first eight are taken and the ninth
		// is refused with the toast.
		ImageGridActivity pictures = pick(albums, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		idle(50);
		assertEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(8)", ((TextView) pictures.findViewById(R.id.bt)).getText().toString());
		// At the limit one is taken off (the count and the bottom strip say 7), then another one fits.
		GridView grid = (GridView) pictures.findViewById(R.id.gridview);
		// Tapping position 1, which is already picked, unpicks it and brings the count from 8 to
		// 7.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
		assertEquals("完成(7)", ((TextView) pictures.findViewById(R.id.bt)).getText().toString());
		assertEquals(7, ((GridView) pictures.findViewById(R.id.gl_bottom)).getAdapter().getCount());
		// Position 9, the picture refused at the limit, now fits as the eighth.
		grid.getAdapter().getView(9, null, grid).findViewById(R.id.image).performClick();
		assertEquals("完成(8)", ((TextView) pictures.findViewById(R.id.bt)).getText().toString());
		pictures.findViewById(R.id.bt).performClick();
		assertEquals(8, Bimp.paths.size());
		assertTrue(albums.isFinishing());
	}

	@Test
	public void aPickedPictureThatIsGoneIsDroppedAndTheOthersLoad() throws Exception {
		open();
		String gone = picture("DCIM/Camera/gone.jpg");
		String kept = picture("DCIM/Camera/kept.jpg");
		// The first path no longer exists on disk when the screen loads the list.
		new File(gone).delete();
		Bimp.paths.addAll(Arrays.asList(gone, kept));
		// A full trip through stop and back makes the screen load the paths that were put into
		// Bimp.paths behind its back.
		controller.pause().stop().restart().start().resume();
		// The loading is done once the decoded count reaches the size of the list. After the
		// missing path is dropped, that size is 1.
		assertTrue(idleUntil(() -> Bimp.decodedCount == Bimp.paths.size()));
		assertEquals(Arrays.asList(kept), Bimp.paths);
		assertEquals(1, Bimp.bmp.size());
	}

	@Test
	public void aPhotoTakenFromTheAlbumIsAddedAfterItsScreenIsRecreated() throws Exception {
		picture("DCIM/Camera/a.jpg");
		Activity albums = Robolectric.buildActivity(TestPicActivity.class).setup().get();
		idle(100);
		((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		Intent open = next(albums, ImageGridActivity.class);
		ActivityController<ImageGridActivity> pictures = Robolectric.buildActivity(ImageGridActivity.class, open).setup();
		GridView grid = (GridView) pictures.get().findViewById(R.id.gridview);
		// Position 0 of the picture grid is the camera tile. Its tap starts the camera for a
		// result.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(pictures.get()).getNextStartedActivityForResult();
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		write(shot);
		// While the camera is in front, Android recreates the screen (a rotation, say).
		Bundle saved = new Bundle();
		// saveInstanceState runs before destroy, so the bundle holds what the new instance
		// restores.
		pictures.pause().stop().saveInstanceState(saved).destroy();
		Thread.sleep(5);
		ImageGridActivity again = Robolectric.buildActivity(ImageGridActivity.class, open).setup(saved).get();
		// The result reaches the new instance with the old request code. The shot's path can only
		// come from the restored bundle, since the instance that chose it is gone.
		again.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(shot.getPath()), Bimp.paths);
	}

	@Test
	public void anEmojiAndARewardAreSentAndTheRewardLeavesTheCoins() throws Exception {
		// Gives the user 120 coins, enough for the reward chosen below.
		Accounts.addCoins(user(), "answer", 120);
		open();
		((Spinner) activity.findViewById(R.id.coins_spinner)).setSelection(3);
		EditText content = (EditText) activity.findViewById(R.id.content_activity_questioning);
		content.setText("谁来帮我推荐一款平价的防晒霜");
		// The cursor is placed at the end, so the emoji tapped next is appended after the text.
		content.setSelection(content.length());
		activity.findViewById(R.id.emoji_button_activity_questioning).performClick();
		idle(150);
		GridView emojis = emojiGrid(activity.findViewById(R.id.action_area));
		emojis.performItemClick(emojis.getAdapter().getView(0, null, emojis), 0, 0);
		String emoji = ((Emojicon) emojis.getAdapter().getItem(0)).getEmoji();
		// null keeps the text already typed, which now ends with the emoji.
		submit(null);
		assertTrue(idleUntil(() -> activity.isFinishing()));
		// 120 coins minus the 100 reward leaves 20.
		assertEquals(20, user().getInt("coins"));
		JSONObject question = Db.table("questions").get(0);
		assertEquals(100, question.getInt("reward"));
		assertEquals("谁来帮我推荐一款平价的防晒霜" + emoji, question.getString("content"));
		// The list asked with sub "2" holds this rewarded question.
		assertEquals(1, questions("0", "2").length());
	}

	@Test
	public void aVideoIsUploadedThenPostedWithItsId() throws Exception {
		// The video becomes MediaStore row 1, which the picked URI below names.
		String path = video();
		open();
		activity.findViewById(R.id.video_button_activity_questioning).performClick();
		idle(150);
		activity.findViewById(R.id.local_video_button).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_layout).getVisibility());

		submit("新学的日常妆，大家看看怎么样");
		// Checked without running the looper: the screen closes before the upload has finished.
		assertTrue("the screen closes at once", activity.isFinishing());
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue("the upload shows its progress", idleUntil(() -> shadowOf(notifications).size() == 1));
		assertTrue("the post follows the upload", idleUntil(() -> Db.table("questions").size() == 1));
		String vid = Db.table("questions").get(0).getString("vid");
		// The id stored with the question resolves to the picked file through
		// VideoUtil.vcopClient.
		assertEquals("file://" + path, VideoUtil.vcopClient.getVideoUrl(vid));
		// Once the upload ends, its notification is gone and the result screen has been started.
		assertTrue(idleUntil(() -> shadowOf(notifications).size() == 0 && shadowOf(activity).peekNextStartedActivity() != null));
		assertNotNull(next(activity, VideoResultActivity.class));
		videoShows("新学的日常妆，大家看看怎么样", path);
	}

	@Test
	public void aLocalVideoOnAnotherMountShowsItsThumbnail() throws Exception {
		// Kept outside /storage, e.g. on a card mounted elsewhere.
		String path = video(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/v.mp4"));
		// Width, height and a 2000 ms duration, plus a frame at 1000000 µs (1 s, inside that
		// duration), give the retriever a picture to return for the thumbnail.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		open();
		pickLocalVideo();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_layout).getVisibility());
		assertNotNull("its thumbnail", ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.video_view)).getDrawable()).getBitmap());
	}

	@Test
	public void aRecordedVideoIsShownThenPostedWithItsId() throws Exception {
		open();
		activity.findViewById(R.id.video_button_activity_questioning).performClick();
		idle(150);
		// Backing out of the camera returns no data: nothing is shown.
		activity.findViewById(R.id.record_video_button).performClick();
		// A cancelled capture with null data must leave the video area hidden.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, activity.findViewById(R.id.video_layout).getVisibility());
		activity.findViewById(R.id.record_video_button).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
		// The camera records into the file asked for (a frame for the thumbnail) and returns the video's MediaStore Uri
		// as Android does: onRestart, the result, onResume.
		String path = video(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		// Same order as a device: restart, then the result, then resume.
		controller.pause().stop().restart();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
		controller.resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_layout).getVisibility());
		assertNotNull("its thumbnail", ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.video_view)).getDrawable()).getBitmap());

		submit("刚录的卸妆过程，求指点");
		assertTrue("the post follows the upload", idleUntil(() -> Db.table("questions").size() == 1));
		assertEquals("file://" + path, VideoUtil.vcopClient.getVideoUrl(Db.table("questions").get(0).getString("vid")));
		videoShows("刚录的卸妆过程，求指点", path);
	}

	@Test
	public void aWeiboUsersSyncedQuestionIsPostedOnWeibo() throws Exception {
		// The extra pairs are put after the defaults, so "type" becomes weibo in place of qq. The
		// openid is empty.
		login("", "", "type", "weibo", "sina_uid", "3100000009", "username", "微博小美");
		open();
		// The screen fills mZAccount for a user signed in this way. The test waits for it before
		// posting.
		assertTrue("the Weibo sync is on", idleUntil(() -> MZApplictation.mZAccount != null));
		submit("学生党求推荐平价的补水面霜");
		assertTrue(idleUntil(() -> activity.isFinishing()));
		assertEquals("新浪微博同步成功~", ShadowToast.getTextOfLatestToast());
		// The server records the synced status in its own table, keyed by the account's uid.
		JSONObject status = Db.table("weibo_statuses").get(0);
		assertEquals("3100000009", status.getString("sina_uid"));
		assertEquals("学生党求推荐平价的补水面霜", status.getString("text"));
	}

	@Test
	public void theNotificationsCancelStopsTheUpload() throws Exception {
		video();
		open();
		pickLocalVideo();
		// The upload takes half a second: the notification's views are built once first, so the tap comes in time.
		new RemoteViews(activity.getPackageName(), R.layout.video_notification).apply(activity, null);
		submit("这个视频不发了");
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(idleUntil(() -> shadowOf(notifications).size() == 1));
		// The notification's RemoteViews are inflated into a real view, so its cancel button can
		// be tapped.
		View shown = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(activity, null);
		shown.findViewById(R.id.video_cancle).performClick();
		// The tap broadcasts the cancel to VideoCancleBroadCastReciever, which stops the upload in the cloud.
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the cancel, carrying the id of the upload to stop.
		String fileID = broadcasts.get(broadcasts.size() - 1).getStringExtra("fileID");
		assertNotNull(fileID);
		idle(50);
		// After the cancel, the upload's id no longer resolves to a video.
		assertNull(VideoUtil.vcopClient.getVideoUrl(fileID));
		// Waits past the half-second upload, then runs the looper, so a post that was due after
		// the upload would have arrived by now.
		Thread.sleep(700);
		idle(50);
		assertEquals("nothing is posted", 0, Db.table("questions").size());
	}

	@Test
	public void voiceInputIsTypedIntoTheText() throws Exception {
		// A service answering RecognitionService.SERVICE_INTERFACE makes speech recognition
		// available. Without one, whatTheScreenRefuses gets the unsupported toast.
		ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(recognizer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(recognizer,
				new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		open();
		// The hint over the voice button goes for good once tapped.
		activity.findViewById(R.id.yuyintishi).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.yuyintishi).getVisibility());
		// A new instance also hides the hint, so the choice outlives the screen.
		open();
		assertEquals(View.GONE, activity.findViewById(R.id.yuyintishi).getVisibility());

		EditText content = (EditText) activity.findViewById(R.id.content_activity_questioning);
		content.setText("请问");
		// The cursor sits after "请问", where the recognized text is inserted.
		content.setSelection(2);
		activity.findViewById(R.id.voice_button_activity_questioning).performClick();
		Bundle said = new Bundle();
		said.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("敏感肌能用果酸吗")));
		// Delivers the recognizer's results as SpeechRecognizer.RESULTS_RECOGNITION, with the
		// first candidate being the typed text.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(said);
		assertEquals("请问敏感肌能用果酸吗", content.getText().toString());
	}

	@Test
	public void theDraftIsKeptWhenLeaving() throws Exception {
		open();
		((EditText) activity.findViewById(R.id.content_activity_questioning)).setText("想问问大家眼霜从几岁开始用");
		// The cancel button asks whether to keep the draft rather than closing at once.
		activity.findViewById(R.id.cancle_button_activity_questioning).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否保存草稿？", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		assertTrue(activity.isFinishing());
		// A fresh instance shows the text saved by the positive button.
		open();
		assertEquals("想问问大家眼霜从几岁开始用",
				((EditText) activity.findViewById(R.id.content_activity_questioning)).getText().toString());
	}

	@Test
	public void whatTheScreenRefuses() throws Exception {
		// 30 coins: less than the reward picked at position 2 below.
		Accounts.addCoins(user(), "answer", 30);
		open();
		// Too short a text stays on the screen.
		submit("好用吗");
		assertEquals("内容必须在5-5000个字内~", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// No storage card: the album is not opened.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.photo_button_activity_questioning).performClick();
		idle(150);
		pictureGrid().performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		assertEquals("没有找到存储卡", ShadowToast.getTextOfLatestToast());
		// No speech recognition on the device.
		activity.findViewById(R.id.voice_button_activity_questioning).performClick();
		assertEquals("当前设备不支持语音识别", ShadowToast.getTextOfLatestToast());
		// A reward above the balance is refused by the server.
		((Spinner) activity.findViewById(R.id.coins_spinner)).setSelection(2);
		idle(50);
		submit("这个价位的粉底液哪款好？");
		// The server's refusal reaches the screen as this toast, after the request returns on the
		// main looper.
		assertTrue(idleUntil(() -> "提问失败了~您的金币余额不足".equals(ShadowToast.getTextOfLatestToast())));
		idle(50);
		assertFalse("the question stays on the screen to try again", activity.isFinishing());
		// The balance stays at 30: a refused question takes no coins.
		assertEquals(30, user().getInt("coins"));
		assertEquals(0, Db.table("questions").size());
	}

	/** 视频, then 本地视频, answered with the gallery's first video. */
	private void pickLocalVideo() {
		activity.findViewById(R.id.video_button_activity_questioning).performClick();
		idle(150);
		activity.findViewById(R.id.local_video_button).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
	}

	/**
	 * The video question's row on the home page and its detail page show its cover (from the server) and the play
	 * button; a tap on the detail's cover plays the uploaded file.
	 */
	private void videoShows(String content, String path) throws Exception {
		// Builds a fresh MainActivity and takes its list 0, which the question must appear in once
		// loaded.
		ListView newest = HomeTest.list(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
		assertTrue(idleUntil(() -> rows(newest).contains(content)));
		View row = newest.getAdapter().getView(2, null, newest);
		QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("id", Db.table("questions").get(0).getString("id"))).setup().get();
		assertTrue(idleUntil(() -> detail.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE));
		for (View shown : new View[] { row, detail.findViewById(R.id.list_view_question_detail_activity) }) {
			assertEquals(View.VISIBLE, shown.findViewById(R.id.video_start).getVisibility());
			// The home row shows its cover in video_pic, while the detail header uses
			// video_image_view.
			ImageView cover = shown.findViewById(shown == row ? R.id.video_pic : R.id.video_image_view);
			// getCreatedFromResId is -1 once the drawable no longer comes from an app resource,
			// that is, once the fetched cover has replaced the placeholder.
			assertTrue("the cover loads", idleUntil(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() == -1));
		}
		// The header's play button is a picture a user sees over the cover, not an empty 0×0 view.
		ImageView play = detail.findViewById(R.id.list_view_question_detail_activity).findViewById(R.id.video_start);
		assertEquals(R.drawable.local_video, shadowOf(play.getDrawable()).getCreatedFromResId());
		assertTrue("the play button has a size", idleUntil(() -> play.getWidth() > 0 && play.getHeight() > 0));
		detail.findViewById(R.id.video_image_view).performClick();
		// The detail screen plays by starting an activity whose data is the uploaded file's URL.
		assertEquals(Uri.parse("file://" + path), shadowOf(detail).getNextStartedActivity().getData());
	}

	/** Opens the screen as the menu's 提问 does (no extras). */
	private void open() {
		// setup runs create, start and resume, so the screen is in front.
		controller = Robolectric.buildActivity(QuestioningActivity.class).setup();
		activity = controller.get();
		// Lets the work the screen posts at startup run on the main looper.
		idle(400);
	}

	/** Types the text (unless null) and taps 发布. */
	private void submit(String text) {
		if (text != null) {
			((EditText) activity.findViewById(R.id.content_activity_questioning)).setText(text);
		}
		activity.findViewById(R.id.submit_button_activity_questioning).performClick();
	}

	/** The picture page of the action pager. */
	private GridView pictureGrid() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.action_area);
		// Returns the first GridView among the pager's direct children and fails the test when
		// none is present.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof GridView) {
				return (GridView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no picture page");
	}

	/** The emoji keyboard's grid of emoji shown. */
	private static GridView emojiGrid(View view) {
		// Searches depth-first. Only a grid that has items and is shown counts, so an empty or
		// hidden grid on another page is passed over.
		if (view instanceof GridView && ((GridView) view).getCount() > 0 && view.isShown()) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView grid = emojiGrid(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	/** On the album screen, opens the first album and taps its pictures at these grid positions (0 is the camera). */
	private ImageGridActivity pick(Activity albums, int... positions) {
		GridView buckets = (GridView) albums.findViewById(R.id.gridview);
		buckets.performItemClick(null, 0, 0);
		ImageGridActivity pictures = Robolectric.buildActivity(ImageGridActivity.class,
				next(albums, ImageGridActivity.class)).setup().get();
		GridView grid = (GridView) pictures.findViewById(R.id.gridview);
		for (int position : positions) {
			// Position 0 is skipped because it is the camera tile, which would start the camera
			// instead of picking.
			if (position > 0) {
				grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
			}
		}
		return pictures;
	}

	/** The screen the activity started last, checked to be of this class. */
	private static Intent next(Activity from, Class<?> expected) {
		// Each call takes one intent off the started queue, so calling it twice returns the next
		// one or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("a screen is started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A picture file under the external storage, listed in the MediaStore; its path. */
	private static String picture(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		write(file);
		File folder = file.getParentFile();
		// Ids are list size plus one, so they start at 1. The bucket is the folder. For example,
		// the first DCIM/Camera/a.jpg gives {1, .../DCIM/Camera, "Camera", .../DCIM/Camera/a.jpg}.
		IMAGES.add(new Object[] { IMAGES.size() + 1, folder.getPath(), folder.getName(), file.getPath() });
		return file.getPath();
	}

	private static void write(File picture) throws Exception {
		picture.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A 40×30 JPEG, so the app can decode the file as a picture.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A video file as a device keeps it (under /storage), listed in the MediaStore as id 1; its path. */
	private static String video() throws Exception {
		// Nesting storage/emulated/0 under the external directory puts /storage inside the path.
		return video(new File(Environment.getExternalStorageDirectory(), "storage/emulated/0/DCIM/Camera/v.mp4"));
	}

	/** A video file written here, listed in the MediaStore as id 1; its path. */
	private static String video(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The bytes are zeros. Where a test checks a thumbnail, the frame and metadata come
			// from ShadowMediaMetadataRetriever.
			out.write(new byte[4096]);
		}
		// Every call adds id 1. Two calls in one test would make the id-1 URI match two rows,
		// which Media.openFile turns away.
		VIDEOS.add(new Object[] { 1, "camera", "Camera", file.getPath() });
		return file.getPath();
	}

	private static JSONObject user() {
		// The same row that login created for OPENID, re-read so balances are current.
		return Db.find("users", "openid", OPENID);
	}

	/** /mobile/questions' list of the type and sub list, as the home page asks for it. */
	private static JSONArray questions(String type, String sub) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("sub", sub);
		// The reply's "list" array holds the questions in the order the server returns them.
		return new JSONObject(HttpUtil.get("https://qa.example/mobile/questions", params, null)).getJSONArray("list");
	}

	private static void idle(long millis) {
		// Advances the looper's clock by millis and runs what falls due. No real time passes,
		// unlike idleUntil.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
