/*
 * Server replacement (stubs/): the product area. A product's page with its reviews (ProductDetailActivity,
 * MyTabHostFive), writing a review (DianPingActivity), voting for and deleting one, and the products of a brand or
 * topic (ExpandTabViewActivity). State:
 *   products       a product (seeded): id, name, brand, cat1, cat2 (its first- and second-level category), pic,
 *                  price, size, efficacy, intro
 *   comments       one review: the keys entity/ProductComment reads (id, uid, username, skin, age, score "0"–"10",
 *                  content, highlight 1 when it has a highlight text, pics [{pic, big}]) and pid, tid (the trial it
 *                  reports on, "0" for none), level (the author's), highlight_text, time; votes and voted are
 *                  counted when listed
 *   comment_votes  one user's vote for a review: cid, uid
 * A product's score is the average of its reviews' scores (one decimal, "" while it has none).
 * brand_product?id=&type=&page=&pagesize= answers the product's keys at the top level, comment_number (its reviews)
 * and "comments", the page of reviews of the tab, newest first: type 0 试用 (trial reports), 1 达人 (by authors of
 * level DAREN_LEVEL or more), 2 用后 (the other reviews).
 * comment (multipart: pid, tid, score, content, weibosync, highlight, pictures pic, pic1 … pic7) adds a review; a
 * trial report marks the user's application of that trial as reported (trial_orders apply "4", score, content); the
 * answer carries the egg and level-up the post earns (Eggs.posted).
 * comment_vote?id= votes for a review or takes the vote back: {"status":0,"vote":1|0}. commentdel?id= deletes the
 * signed-in user's own review (or any, for the administrator uid 4162 the app also shows the button to).
 * brand_products?brand=&cat1=&cat2=&order=&page=&pagesize= lists the products of the brand (or whose name holds the
 * topic), in the category when cat2 is given, by order 0 as seeded, 1 highest score, 2 most reviews:
 * {"count": rows on this page, "categories": [{name, children: [names]}] of all the brand's products, "list":
 * [{id, name, pic, score, comments}]}.
 * Success is {"status":0, …}, failure {"status":1,"error":…}.
 */
package mzserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Products {

	/** The level from which an author's reviews are listed under 达人. */
	static final int DAREN_LEVEL = 3;

	static final String[] PRODUCT_KEYS = { "id", "name", "pic", "price", "size", "efficacy", "intro" };

	public static void register() {
		MzServer.on("/mobile/brand_product", Products::product);
		MzServer.on("/mobile/comment", Products::comment);
		MzServer.on("/mobile/comment_vote", Products::vote);
		MzServer.on("/mobile/commentdel", request -> {
			String uid = request.uid();
			if (uid == null) {
				return MzServer.error("请先登录");
			}
			JSONObject comment = Db.find("comments", "id", request.param("id"));
			if (comment == null) {
				return MzServer.error("该点评已被删除");
			}
			if (!uid.equals(comment.optString("uid")) && !QuestionDetail.ADMIN.equals(uid)) {
				return MzServer.error("只能删除自己的点评");
			}
			Db.delete("comments", comment);
			for (JSONObject vote : Db.where("comment_votes", "cid", comment.optString("id"))) {
				Db.delete("comment_votes", vote);
			}
			return MzServer.ok();
		});
		MzServer.on("/mobile/brand_products", Products::brandProducts);
	}

	private static Object product(Request request) throws Exception {
		JSONObject product = Db.find("products", "id", request.param("id"));
		if (product == null) {
			return MzServer.error("该产品不存在").put("comments", new JSONArray());
		}
		List<JSONObject> all = Db.where("comments", "pid", product.optString("id"));
		JSONObject response = MzServer.ok();
		for (String key : PRODUCT_KEYS) {
			response.put(key, product.optString(key));
		}
		response.put("score", score(all)).put("comment_number", all.size());

		int type = request.intParam("type", 0);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject comment : all) {
			boolean trial = comment.optInt("tid") > 0;
			if (type == 0 ? trial : type == 1 ? comment.optInt("level") >= DAREN_LEVEL : !trial) {
				JSONObject copy = new JSONObject(comment.toString());
				List<JSONObject> votes = Db.where("comment_votes", "cid", comment.optString("id"));
				copy.put("votes", votes.size()).put("voted", 0);
				for (JSONObject vote : votes) {
					if (vote.optString("uid").equals(request.uid())) {
						copy.put("voted", 1);
					}
				}
				copy.remove("highlight_text");
				rows.add(copy);
			}
		}
		Collections.reverse(rows);
		return response.put("comments", new JSONArray(request.page(rows)));
	}

	private static Object comment(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		JSONObject product = Db.find("products", "id", request.param("pid"));
		if (product == null) {
			return MzServer.error("该产品不存在");
		}
		int score = request.intParam("score", 0);
		String content = request.param("content").trim();
		if (score < 0 || score > 10) {
			return MzServer.error("评分不对");
		}
		if (content.isEmpty()) {
			return MzServer.error("点评内容不能为空");
		}
		int tid = request.intParam("tid", 0);
		JSONObject order = null;
		if (tid > 0) {
			for (JSONObject row : Db.where("trial_orders", "uid", user.optString("uid"))) {
				if (tid == row.optInt("tid")) {
					order = row;
				}
			}
			if (order == null) {
				return MzServer.error("你没有申请这个试用");
			}
		}
		String highlight = tid > 0 ? request.param("highlight").trim() : "";
		JSONObject comment = Accounts.post(user)
				.put("pid", product.optString("id"))
				.put("tid", String.valueOf(tid))
				.put("level", user.optInt("level"))
				.put("score", String.valueOf(score))
				.put("content", content)
				.put("highlight", highlight.isEmpty() ? 0 : 1)
				.put("highlight_text", highlight)
				.put("pics", Pictures.store(request, "comment"));
		Db.insert("comments", comment);
		if (order != null) {
			order.put("apply", "4").put("score", String.valueOf(score)).put("content", content);
		}
		return Eggs.posted(user, MzServer.ok("id", comment.getString("id"), "weiboerror", 0));
	}

	private static Object vote(Request request) throws Exception {
		String uid = request.uid();
		if (uid == null) {
			return MzServer.error("请先登录");
		}
		String cid = request.param("id");
		if (Db.find("comments", "id", cid) == null) {
			return MzServer.error("该点评已被删除");
		}
		for (JSONObject vote : Db.where("comment_votes", "cid", cid)) {
			if (uid.equals(vote.optString("uid"))) {
				Db.delete("comment_votes", vote);
				return MzServer.ok("vote", 0);
			}
		}
		Db.insert("comment_votes", new JSONObject().put("cid", cid).put("uid", uid));
		return MzServer.ok("vote", 1);
	}

	private static Object brandProducts(Request request) throws Exception {
		String brand = request.param("brand");
		String cat1 = request.param("cat1");
		String cat2 = request.param("cat2");
		Map<String, Set<String>> categories = new LinkedHashMap<String, Set<String>>();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject product : Db.table("products")) {
			if (!brand.equals(product.optString("brand")) && !product.optString("name").contains(brand)) {
				continue;
			}
			categories.computeIfAbsent(product.optString("cat1"), name -> new LinkedHashSet<String>())
					.add(product.optString("cat2"));
			if (!cat2.isEmpty() && (!cat2.equals(product.optString("cat2"))
					|| !cat1.isEmpty() && !cat1.equals(product.optString("cat1")))) {
				continue;
			}
			List<JSONObject> comments = Db.where("comments", "pid", product.optString("id"));
			String score = score(comments);
			rows.add(new JSONObject().put("id", product.optString("id")).put("name", product.optString("name"))
					.put("pic", product.optString("pic")).put("score", score.isEmpty() ? 0 : Double.parseDouble(score))
					.put("comments", comments.size()));
		}
		String order = request.param("order");
		if ("1".equals(order)) {
			rows.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble("score")).reversed());
		} else if ("2".equals(order)) {
			rows.sort(Comparator.comparingInt((JSONObject row) -> row.optInt("comments")).reversed());
		}
		JSONArray cats = new JSONArray();
		for (Map.Entry<String, Set<String>> category : categories.entrySet()) {
			cats.put(new JSONObject().put("name", category.getKey()).put("children", new JSONArray(category.getValue())));
		}
		JSONArray list = new JSONArray(request.page(rows));
		return MzServer.ok("count", list.length(), "categories", cats, "list", list);
	}

	/** The average of the reviews' scores with one decimal, "" when there is none. */
	static String score(List<JSONObject> comments) {
		if (comments.isEmpty()) {
			return "";
		}
		double sum = 0;
		for (JSONObject comment : comments) {
			sum += comment.optDouble("score", 0);
		}
		return String.format(Locale.ROOT, "%.1f", sum / comments.size());
	}
}
