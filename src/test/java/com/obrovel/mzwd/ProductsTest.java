/*
 * Exercises the product screens against the server's products, comments and related tables. Setup
 * resets the server, gives the other user level 3, signs me in with a QQ token that is still
 * valid, loads MZApplictation.mZAccount from the account endpoint, and clears Bimp's static
 * picture state, which would otherwise carry over between tests. Reviews are inserted straight
 * into Db through review(), pages are built from intents and waited on with idleUntil, and results
 * are passed back with receiveResult. Routes are replaced with MzServer.on and restored with
 * Products.register. The tall screen qualifier keeps every list row laid out, which row() relies
 * on because it only walks the child views that exist.
 */
package com.obrovel.mzwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.hers.android.constant.utils.HttpUtil;

import com.obrovel.mzwd.entity.MZAccount;
import com.obrovel.mzwd.util.Bimp;
import com.obrovel.mzwd.util.MZApplictation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import mzserver.Accounts;
import mzserver.Db;
import mzserver.MzServer;
import mzserver.Pictures;
import mzserver.Products;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Products and reviews: a product's page (ProductDetailActivity, and MyTabHostFive, its other version)
 * with its review tabs, votes and deletes; writing a review (DianPingActivity); a brand's products
 * (ExpandTabViewActivity) by category and order; a category's page (CategoryActivity) and watching it; my reviews
 * (MyCommentsActivity). Seeded products: 1 兰蔻小黑瓶, 7 兰蔻极光精华 (护肤/精华), 4 兰蔻粉水 (护肤/化妆水),
 * 5 唇膏, 6 睫毛膏 (彩妆) of 兰蔻, 2 资生堂, 3 雪肌精. A tall screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProductsTest extends Screens {

	/**
	 * My server user record, as returned by signIn; tests read its uid.
	 */
	private JSONObject me;
	/**
	 * Server record of the other user, level 3, so reviews copied from it carry level 3 and show
	 * in the 达人 tab.
	 */
	private JSONObject other;

	@Before
	public void setUp() throws Exception {
		MzServer.reset();
		login("2D4F6A8C0E1B3D5F7A9C1E3B5D7F9A1C", "护肤达人");
		other = Db.find("users", "openid", "2D4F6A8C0E1B3D5F7A9C1E3B5D7F9A1C").put("level", "3");
		// With a QQ token valid for a day.
		me = signIn("8E6C4A2F0D1B3E5C7A9F1D3B5E7C9A2D", "小白", "token", "token-8E6C4A2F0D1B3E5C7A9F1D3B5E7C9A2D",
				"expired", String.valueOf(System.currentTimeMillis() + 86400000L));
		// The account is loaded through the real HTTP client, so screens reading
		// MZApplictation.mZAccount see the signed-in user.
		MZApplictation.mZAccount = new MZAccount(new JSONObject(HttpUtil.get("http://api.example/mobile/account", null, null)));
		// Bimp's lists and counter are static; clearing them keeps one test's picked pictures out
		// of the next.
		Bimp.bmp.clear();
		Bimp.paths.clear();
		Bimp.decodedCount = 0;
	}

	@Test
	public void aProductShowsItsReviewsByTabAndItsPicturesAndShares() throws Exception {
		// Scores of 10 and 6 give the average shown, (10 + 6) / 2 = 8.0, with 点评人数 2. Score 10
		// reads "超级推荐" and 6 reads "一般".
		review(other, "1", "2", 10, "试用了两周，吸收很快。", new JSONArray().put(new JSONObject().put("pic", "http://qa.example/uploadfile/comment/9.jpg")));
		review(me, "1", "0", 6, "用完一瓶，感觉一般。", new JSONArray());
		ProductDetailActivity page = open(ProductDetailActivity.class, "1");
		String shown = text(page);
		System.out.println("产品详情 (试用):\n" + shown);
		assertTrue(shown.contains("兰蔻小黑瓶精华肌底液 30ml\n  参考价：￥560\n  规格：30ml\n  功效：修护、保湿\n  8.0\n  点评人数：2"));
		assertTrue(shown.contains("护肤达人\n  0\n  超级推荐\n  试用了两周，吸收很快。"));
		// My review has level 0, so it is not in the default tab and only appears under 用户
		// (yonghu_layout).
		assertFalse(shown.contains("感觉一般"));

		page.findViewById(R.id.yonghu_layout).performClick();
		assertTrue(idleUntil(() -> text(page).contains("小白\n  0\n  一般\n  用完一瓶，感觉一般。")));
		assertFalse(text(page).contains("吸收很快"));
		page.findViewById(R.id.daren_layout).performClick();
		assertTrue(idleUntil(() -> text(page).contains("吸收很快") && !text(page).contains("感觉一般")));

		// The first picture of a review starts GalleryUrlActivity with the review's picture URLs.
		page.findViewById(R.id.pic01_item_product_detail).performClick();
		Intent gallery = shadowOf(page).getNextStartedActivity();
		assertEquals(GalleryUrlActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("http://qa.example/uploadfile/comment/9.jpg", gallery.getStringArrayExtra("urls")[0]);

		page.findViewById(R.id.product_detail_layout).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.product_detail_text).getVisibility());
		page.findViewById(R.id.share_button_activity_product_detail).performClick();
		// The QQ button in the share dialog reports success with a toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_button_share_dialog).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReviewWithAPictureShowsOnTheProductWithItsScore() throws Exception {
		review(other, "3", "0", 4, "有点干，不太适合我。", new JSONArray());
		ProductDetailActivity page = open(ProductDetailActivity.class, "3");
		page.findViewById(R.id.comment_button_product_detail).performClick();
		// The review screen is started for a result, so the page can reload once it comes back.
		Intent write = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("3", write.getStringExtra("pid"));
		assertEquals("0", write.getStringExtra("tid"));

		ActivityController<DianPingActivity> controller = Robolectric.buildActivity(DianPingActivity.class, write).setup();
		DianPingActivity dianping = controller.get();
		// The album screens hand back a picked picture in Bimp.paths, which the grid loads when the screen returns.
		Bimp.paths.add(picture("DCIM/Camera/toner.jpg"));
		controller.pause().stop().restart().start().resume();
		assertTrue("the picture loads", idleUntil(() -> Bimp.bmp.size() == 1));
		((RatingBar) dianping.findViewById(R.id.room_ratingbar)).setRating(4);
		((EditText) dianping.findViewById(R.id.content_activity_dianping)).setText("清爽好吸收，夏天用刚好，会回购。");
		dianping.findViewById(R.id.submit_button_activity_questioning).performClick();
		assertTrue("the review is posted", idleUntil(dianping::isFinishing));
		assertEquals(1, shadowOf(dianping).getResultCode());
		JSONObject posted = Db.where("comments", "uid", me.getString("uid")).get(0);
		assertEquals("8", posted.getString("score"));
		assertEquals(1, posted.getJSONArray("pics").length());

		// Passing the result to the page reloads it: the scores 4 and 8 now average (4 + 8) / 2 =
		// 6.0, and score 8 reads "不错".
		shadowOf(page).receiveResult(write, 1, shadowOf(dianping).getResultIntent());
		page.findViewById(R.id.yonghu_layout).performClick();
		assertTrue(idleUntil(() -> text(page).contains("6.0\n  点评人数：2")
				&& text(page).contains("小白\n  0\n  不错\n  清爽好吸收，夏天用刚好，会回购。")));
	}

	@Test
	public void aPickedPictureThatIsGoneIsDroppedAndTheOthersLoad() throws Exception {
		// The review screen opened directly, with the extras the product page passes.
		Intent intent = new Intent().putExtra("pid", "3").putExtra("tid", "0").putExtra("title", "雪肌精化妆水 200ml");
		ActivityController<DianPingActivity> controller = Robolectric.buildActivity(DianPingActivity.class, intent).setup();
		// A picked picture deleted before the grid loads it.
		String gone = picture("DCIM/Camera/gone.jpg");
		// The path stays in Bimp.paths while the file itself no longer exists.
		new File(gone).delete();
		Bimp.paths.add(gone);
		Bimp.paths.add(picture("DCIM/Camera/kept.jpg"));
		controller.pause().stop().restart().start().resume();
		// Waits until the count of decoded pictures matches the paths left; the missing file is
		// dropped instead of stalling the grid.
		assertTrue(idleUntil(() -> Bimp.decodedCount == Bimp.paths.size()));
		assertEquals(1, Bimp.bmp.size());
		assertFalse(Bimp.paths.contains(gone));
	}

	@Test
	public void aTrialReportFromMyTrialsCarriesItsHighlightAndMarksTheApplication() throws Exception {
		// The order's apply state starts at "3"; posting the trial report moves it to "4".
		JSONObject order = Db.insert("trial_orders", new JSONObject().put("uid", me.getString("uid")).put("tid", "1")
				.put("pid", "3").put("apply", "3"));
		// 我的试用 (MyapplyedView) opens the product with both ids as strings.
		Intent intent = new Intent().putExtra("id", "3").putExtra("tid", "1");
		ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(page).contains("点评人数：0")));
		page.findViewById(R.id.comment_button_product_detail).performClick();
		Intent write = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("1", write.getStringExtra("tid"));
		DianPingActivity dianping = Robolectric.buildActivity(DianPingActivity.class, write).setup().get();
		((RatingBar) dianping.findViewById(R.id.room_ratingbar)).setRating(5);
		((EditText) dianping.findViewById(R.id.content_activity_dianping)).setText("试用两周，毛孔细了不少。");
		((EditText) dianping.findViewById(R.id.content2_activity_dianping)).setText("清爽不黏");
		dianping.findViewById(R.id.submit_button_activity_questioning).performClick();
		assertTrue("the report is posted", idleUntil(dianping::isFinishing));
		assertEquals("4", order.getString("apply"));
		assertEquals("清爽不黏", Db.table("comments").get(0).getString("highlight_text"));

		// A null result intent still reloads the page, and the new report shows with its highlight
		// visible.
		shadowOf(page).receiveResult(write, 1, null);
		assertTrue(idleUntil(() -> text(page).contains("试用两周，毛孔细了不少。")));
		assertEquals(View.VISIBLE, row(page, "毛孔").findViewById(R.id.high_light_product_detail).getVisibility());
	}

	@Test
	public void aVoteCountsASecondTakesItBackAndTheAuthorDeletesHerReview() throws Exception {
		JSONObject theirs = review(other, "2", "0", 8, "质地清爽，用后皮肤稳定。", new JSONArray());
		review(me, "2", "0", 2, "我用了过敏，慎入。", new JSONArray());
		ProductDetailActivity page = open(ProductDetailActivity.class, "2");
		page.findViewById(R.id.yonghu_layout).performClick();
		assertTrue(idleUntil(() -> text(page).contains("质地清爽")));
		// Voting rebuilds the rows, so each check looks the row up again instead of reusing this
		// view.
		View vote = row(page, "质地清爽").findViewById(R.id.vote_product_detail);
		vote.performClick();
		assertTrue(idleUntil(() -> "1".equals(((TextView) row(page, "质地清爽").findViewById(R.id.vote_product_detail)).getText().toString())));
		assertEquals(1, Db.where("comment_votes", "cid", theirs.getString("id")).size());
		row(page, "质地清爽").findViewById(R.id.vote_product_detail).performClick();
		assertTrue(idleUntil(() -> "0".equals(((TextView) row(page, "质地清爽").findViewById(R.id.vote_product_detail)).getText().toString())));
		// A second vote by the same user removes the stored vote, so the count goes back to 0.
		assertEquals(0, Db.where("comment_votes", "cid", theirs.getString("id")).size());

		// Only my own review has the delete button.
		assertEquals(View.GONE, row(page, "质地清爽").findViewById(R.id.delete_button).getVisibility());
		row(page, "过敏").findViewById(R.id.delete_button).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否确认删除", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> !text(page).contains("过敏")));
		// Only my review is removed; the other user's stays.
		assertEquals(1, Db.where("comments", "pid", "2").size());
	}

	@Test
	public void theOtherProductPageShowsTheSameProductAndItsHeaderButtonsWork() throws Exception {
		review(other, "1", "0", 8, "达人推荐，修护力强。", new JSONArray());
		Intent intent = new Intent().putExtra("id", "1");
		// MyTabHostFive takes the same "id" extra and opens on the 达人 tab, where the level-3
		// review appears.
		MyTabHostFive page = Robolectric.buildActivity(MyTabHostFive.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(page).contains("达人推荐，修护力强。")));
		System.out.println("MyTabHostFive (达人):\n" + text(page));
		assertTrue(text(page).contains("兰蔻小黑瓶精华肌底液 30ml\n  参考价：￥560"));
		page.findViewById(R.id.product_detail_layout).performClick();
		assertEquals("兰蔻小黑瓶：修护肌底，让后续护肤更易吸收。早晚洁面后取一滴管用量。",
				((TextView) page.findViewById(R.id.product_detail_text)).getText().toString());
		page.findViewById(R.id.comment_button_product_detail).performClick();
		Intent write = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(DianPingActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("1", write.getStringExtra("pid"));
	}

	@Test
	public void aBrandsProductsByCategoryAndByScoreOpenAProduct() throws Exception {
		// Scores of 6, 10 and 8 for 小黑瓶, 极光 and 粉水 decide the order once 评分最高 is chosen.
		review(other, "1", "0", 6, "还行。", new JSONArray());
		review(other, "7", "0", 10, "提亮明显。", new JSONArray());
		review(me, "4", "0", 8, "很温和。", new JSONArray());
		Intent intent = new Intent().putExtra("name", "兰蔻");
		ExpandTabViewActivity brand = Robolectric.buildActivity(ExpandTabViewActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(brand).contains("兰蔻天鹅颈睫毛膏")));
		System.out.println("兰蔻:\n" + text(brand));
		// A brand row shows name, average score, its wording and the number of reviews.
		assertTrue(text(brand).contains("兰蔻小黑瓶精华肌底液 30ml\n  6.0\n  一般\n  1人评论"));

		// 护肤 → 精华 in the category tab, then 评分最高 in the order tab.
		ListView[] category = lists(brand, 0);
		// Item 0 of the first list is 护肤, then item 0 of the second list is 精华.
		category[0].performItemClick(null, 0, 0);
		category[1].performItemClick(null, 0, 0);
		assertTrue(idleUntil(() -> !text(brand).contains("睫毛膏")));
		assertTrue(text(brand).contains("  精华\n  默认排序\n"));
		assertTrue(text(brand).matches("(?s).*小黑瓶.*极光.*") && !text(brand).contains("粉水"));
		// Item 1 of the order list sorts by score, which puts 极光 (10.0) before 小黑瓶 (6.0).
		lists(brand, 1)[0].performItemClick(null, 1, 0);
		assertTrue(idleUntil(() -> text(brand).matches("(?s).*极光精华 30ml\n  10.0\n  超级推荐.*小黑瓶.*")));

		((ListView) brand.findViewById(R.id.ex_list)).performItemClick(null, 1, 0);
		assertEquals("7", shadowOf(brand).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aBrandPageWhoseLoadFailsClosesOnBackAndLoadsOnAPull() throws Exception {
		Intent intent = new Intent().putExtra("name", "兰蔻");
		// Every brand-products request throws while this handler is installed, so the page's first
		// load fails and its loading dialog must close.
		MzServer.on("/mobile/brand_products", request -> {
			throw new IllegalStateException("no reply");
		});
		ExpandTabViewActivity brand;
		try {
			ExpandTabViewActivity left = Robolectric.buildActivity(ExpandTabViewActivity.class, intent).setup().get();
			assertTrue("the dialog closes", idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
			// A page whose load failed must still close on back.
			left.onBackPressed();
			assertTrue(left.isFinishing());
			brand = Robolectric.buildActivity(ExpandTabViewActivity.class, intent).setup().get();
			assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		} finally {
			Products.register();
		}
		// A pull refresh after Products.register restores the route loads the products.
		brand.onRefresh();
		assertTrue(idleUntil(() -> text(brand).contains("兰蔻天鹅颈睫毛膏")));
	}

	@Test
	public void aRecycledBrandRowShowsOnlyItsOwnProductsPicture() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A real JPEG stored on the server gives 小黑瓶 a loadable picture, while 粉水 points at a
		// picture that does not exist.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Db.find("products", "id", "1").put("pic", Pictures.store(jpeg.toByteArray(), "product"));
		Db.find("products", "id", "4").put("pic", "http://qa.example/no/such/picture.jpg");
		ExpandTabViewActivity brand = Robolectric.buildActivity(ExpandTabViewActivity.class,
				new Intent().putExtra("name", "兰蔻")).setup().get();
		assertTrue(idleUntil(() -> text(brand).contains("兰蔻天鹅颈睫毛膏")));
		ListView list = (ListView) brand.findViewById(R.id.ex_list);
		// Unwrapping the header adapter makes position 0 小黑瓶 and position 1 粉水.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = adapter.getView(0, null, list);
		ImageView pic = (ImageView) row.findViewById(R.id.comments_pic);
		assertTrue("小黑瓶's picture", idleUntil(() -> pic.getDrawable() != null));
		// The row bound to 小黑瓶 again, then recycled for 粉水, which has no picture, before 小黑瓶's arrives.
		adapter.getView(0, row, list);
		adapter.getView(1, row, list);
		idleUntil(() -> false, 1000);
		assertNull(pic.getDrawable());
	}

	@Test
	public void myReviewsListTheirProductsAndOpenOne() throws Exception {
		review(me, "5", "0", 10, "颜色很正。", new JSONArray());
		MyCommentsActivity mine = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
		assertTrue(idleUntil(() -> text(mine).contains("兰蔻菁纯丝绒雾面唇膏 #196")));
		// A score of 10 shows as 5 stars, half the stored score.
		assertEquals(5f, ((RatingBar) mine.findViewById(R.id.score_comments)).getRating(), 0f);
		((ListView) mine.findViewById(R.id.list_mycomments)).performItemClick(null, 1, 0);
		assertEquals("5", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void watchingACategoryAndTakingItBack() throws Exception {
		// The category page takes its id and type from these extras.
		Intent intent = new Intent().putExtra("category_ID", "1").putExtra("type", "1");
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		assertTrue(idleUntil(() -> text(category).contains("补水、美白、抗痘，护肤问题都在这里")));
		System.out.println("分类:\n" + text(category));
		CheckBox watch = (CheckBox) category.findViewById(R.id.watch_checkbox_category_head_view);
		watch.performClick();
		assertTrue(idleUntil(() -> "已成功关注".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(watch.isChecked());
		// When checked, the box's state-list background shows watch_check_box02.
		assertEquals(R.drawable.watch_check_box02, shadowOf(watch.getBackground().getCurrent()).getCreatedFromResId());
		assertEquals(1, Db.where("watches", "uid", me.getString("uid")).size());
		watch.performClick();
		assertTrue(idleUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(watch.isChecked());
		assertEquals(0, Db.where("watches", "uid", me.getString("uid")).size());
	}

	@Test
	public void aReviewWithTooShortTextOrNoStarsIsRefused() throws Exception {
		Intent intent = new Intent().putExtra("pid", "3").putExtra("tid", "0").putExtra("title", "雪肌精化妆水 200ml");
		DianPingActivity dianping = Robolectric.buildActivity(DianPingActivity.class, intent).setup().get();
		EditText text = (EditText) dianping.findViewById(R.id.content_activity_dianping);
		text.setText("不错");
		((RatingBar) dianping.findViewById(R.id.room_ratingbar)).setRating(5);
		dianping.findViewById(R.id.submit_button_activity_questioning).performClick();
		assertEquals("内容必须大于15个字~", ShadowToast.getTextOfLatestToast());
		text.setText("清爽好吸收，夏天用刚好。");
		((RatingBar) dianping.findViewById(R.id.room_ratingbar)).setRating(0);
		dianping.findViewById(R.id.submit_button_activity_questioning).performClick();
		assertEquals("你还没有点亮星星！", ShadowToast.getTextOfLatestToast());
		// Gives any request a stray click might have started 300 ms to land before checking that
		// nothing was stored.
		idleUntil(() -> false, 300);
		assertTrue(Db.table("comments").isEmpty());
		assertFalse(dianping.isFinishing());
	}

	@Test
	public void reviewsPageByTwentyAndOnlyTheirAuthorMayDeleteOne() throws Exception {
		// 21 reviews of level 3; page 1 holds 20, so the oldest, "第1条点评", comes with the second
		// page.
		for (int i = 1; i <= 21; i++) {
			review(other, "6", "0", 8, "第" + i + "条点评", new JSONArray());
		}
		ProductDetailActivity page = open(ProductDetailActivity.class, "6");
		page.findViewById(R.id.yonghu_layout).performClick();
		ListView list = (ListView) page.findViewById(R.id.list_view_product_detail);
		// 20 rows plus the three other positions the adapter reports; after load-more it is 21
		// plus 3.
		assertTrue(idleUntil(() -> text(page).contains("第21条点评") && list.getAdapter().getCount() == 20 + 3));
		page.onLoadMore();
		assertTrue(idleUntil(() -> list.getAdapter().getCount() == 21 + 3));

		JSONObject reply = new JSONObject(HttpUtil.get("http://api.example/mobile/commentdel?id="
				+ Db.table("comments").get(0).getString("id"), null, null));
		assertEquals(1, reply.getInt("status"));
		assertEquals("只能删除自己的点评", reply.getString("error"));
		assertEquals(21, Db.table("comments").size());
	}

	@Test
	public void bothProductPagesTakeAReplyWithoutReviewsAndWaitForAReplyBeforeSharingOrReviewing() throws Exception {
		// A reply with only an id and a name, and no reviews, still has to render on both pages.
		MzServer.on("/mobile/brand_product", request -> MzServer.ok("id", "1", "name", "兰蔻小黑瓶精华肌底液 30ml"));
		try {
			for (Class<? extends Activity> type : PAGES) {
				assertTrue(text(open(type, "1")).contains("兰蔻小黑瓶精华肌底液 30ml"));
			}
			// With the product request failing, share and review have no product to act on and
			// must do nothing.
			MzServer.on("/mobile/brand_product", request -> {
				throw new IllegalStateException("no reply");
			});
			for (Class<? extends Activity> type : PAGES) {
				Activity page = Robolectric.buildActivity(type, new Intent().putExtra("id", "1")).setup().get();
				Dialog loading = ShadowDialog.getLatestDialog();
				assertTrue(idleUntil(() -> !loading.isShowing()));
				page.findViewById(R.id.share_button_activity_product_detail).performClick();
				page.findViewById(R.id.comment_button_product_detail).performClick();
				// The loading dialog is still the latest one, so no share dialog was opened.
				assertEquals("no share dialog", loading, ShadowDialog.getLatestDialog());
				assertNull(shadowOf(page).getNextStartedActivity());
			}
		} finally {
			Products.register();
		}
	}

	@Test
	public void aLoadMoreOfflineLeavesThatPageToTheNextLoadMore() throws Exception {
		// Trial reports by a 达人: the first tab of both pages.
		for (int i = 1; i <= 21; i++) {
			review(other, "6", "1", 8, "第" + i + "条点评", new JSONArray());
		}
		for (Class<? extends Activity> type : PAGES) {
			Activity page = open(type, "6");
			// MyTabHostFive lists reviews in pinnedListView, ProductDetailActivity in
			// list_view_product_detail.
			ListView list = (ListView) page.findViewById(type == MyTabHostFive.class ? R.id.pinnedListView : R.id.list_view_product_detail);
			assertTrue(idleUntil(() -> rows(list).contains("第2条点评")));
			loadMoreOfflineThenOnline(list);
			// The oldest report only arrives once a later load-more fetches the page that failed
			// offline.
			assertTrue(type.getSimpleName(), idleUntil(() -> rows(list).contains("第1条点评")));
		}
	}

	/** The two product pages. */
	private static final List<Class<? extends Activity>> PAGES = Arrays.asList(ProductDetailActivity.class, MyTabHostFive.class);

	/** A review as /mobile/comment stores it. */
	private static JSONObject review(JSONObject user, String pid, String tid, int score, String content, JSONArray pics)
			throws Exception {
		// Copies the user's level into the review, 0 when the user has none; Db.insert returns the
		// stored record, whose id tests use.
		return Db.insert("comments", Accounts.post(user).put("pid", pid).put("tid", tid).put("level", user.optInt("level"))
				.put("score", String.valueOf(score)).put("content", content).put("highlight", 0).put("pics", pics));
	}

	private static <T extends Activity> T open(Class<T> type, String id) throws Exception {
		T page = Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
		// 点评人数 appears once the product has loaded, so it marks the page as ready.
		assertTrue("the product loads", idleUntil(() -> text(page).contains("点评人数")));
		return page;
	}

	/** The list row of the product page showing the text. */
	private static View row(Activity page, String text) {
		// Only looks at laid-out child views of ProductDetailActivity's list; the tall screen
		// keeps all of them present.
		ListView list = (ListView) page.findViewById(R.id.list_view_product_detail);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Opens the tab of the brand page and answers the lists of its drop-down. */
	private static ListView[] lists(ExpandTabViewActivity brand, int tab) {
		ViewGroup tabs = (ViewGroup) brand.findViewById(R.id.expandtab_view);
		// Clicking a tab opens a popup window; its content holds the two lists of the drop-down,
		// the first level and then the second.
		tabs.getChildAt(tab).performClick();
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return new ListView[] { (ListView) content.findViewById(R.id.listView), (ListView) content.findViewById(R.id.listView2) };
	}

	private static String picture(String name) throws Exception {
		// Marks external storage mounted, writes a 40×30 JPEG under it and returns the path, as an
		// album pick would give it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private static String text(Activity activity) {
		// Reads the whole window, so text outside the content view is included too.
		return text(activity.getWindow().getDecorView());
	}
}
