/*
 * Server replacement (stubs/): the question area behind the home page and the ask screen, and the egg prizes list.
 *   /mobile/ask        QuestioningActivity posts a question (multipart: type, content, reward, address, weibosync,
 *                      optional vid, pictures pic, pic1 … pic7). The question's reward (coins offered to whoever
 *                      answers) leaves the asker's balance (Accounts.addCoins, kind "reward"). A video (vid, uploaded
 *                      to the video cloud before the post) gets a placeholder cover vpic, served under
 *                      /uploadfile/system/video/, and vstatus 1 (uploaded: the play button shows). weibosync=1 posts
 *                      the content (and first picture) to the asker's Weibo account, a row of weibo_statuses (Weibo);
 *                      "weiboerror" is 1 only when the asker has none. Success is
 *                      {"status":"0", "id", "type", …} with the egg and level-up the post earns (Eggs.posted), failure
 *                      {"status":"1","error":…}.
 *   /mobile/questions  one page of a home list (NewQuestionView): type "0" every question (sub "1" the essence ones,
 *                      sub "2" those offering a reward), type "1"–"3" the questions of that type; category= other than
 *                      "0" keeps that category, essence=1 the essence ones. Newest first; maxid= (answered with page
 *                      1) keeps later pages from shifting when questions are added. Answers {"count": rows on this
 *                      page, "special":0, "maxid", "cats": the askers of each item of the list's category bar (its
 *                      "N人在线"), "list": […]}; type 1's page 1 adds "tops", the seeded editorial entries that
 *                      NewQuestionAdapter shows on the first row (each opens a category, question, trial or page by
 *                      its type, id, category, url).
 *   /mobile/egg_awards the signed-in user's egg prizes (EggAwardActivity), newest first: {"count", "list"}.
 * State:
 *   questions   one question: the keys entity/Question and entity/CommonEntity read (id, uid, username, level,
 *               avatar80, avatar, skin, age, content, time, answers, reward, top, tag ("0": no tag), tip, pics
 *               [{pic, big}], vid, vpic, vstatus, type, category, address, essence "0"/"1")
 *   tops        seeded: one editorial entry of the 美容 list's first row: id, type ("0"–"6"), category, url, content
 *   pictures    one uploaded picture: path (its URL's path), data (base64)
 *   egg_awards  one egg prize the egg area made for a user: id, uid, title, time, status (0 未发货 / 1 已发货 /
 *               2 已签收), delivery, deliveryid and the address keys of Addresses (receiver, district, address, …)
 */
package mzserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Questions {

	/**
	 * The items of each list's category bar (NewQuestionView), in bar order: "" is every category, "essence" the
	 * essence questions, "qiangda" those offering a reward, a number that category.
	 */
	private static final String[][] BARS = {
			{ "", "essence", "qiangda" },
			{ "", "essence", "1", "2", "3", "4", "5", "6" },
			{ "", "essence", "1", "2", "3", "4", "5", "6" },
			{ "", "essence", "2", "3", "5", "1" } };

	public static void register() {
		MzServer.on("/mobile/ask", Questions::ask);
		MzServer.on("/mobile/questions", Questions::questions);
		MzServer.on("/uploadfile/system/video/", request -> Eggs.picture("png"));
		MzServer.on("/mobile/egg_awards", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			if (request.uid() != null) {
				rows.addAll(Db.where("egg_awards", "uid", request.uid()));
				Collections.reverse(rows);
			}
			return Profile.page(request, rows);
		});
	}

	private static Object ask(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return fail("请先登录");
		}
		String content = request.param("content").trim();
		if (content.isEmpty()) {
			return fail("内容不能为空");
		}
		int reward = request.intParam("reward", 0);
		if (reward < 0 || reward > user.optInt("coins")) {
			return fail("您的金币余额不足");
		}
		String type = request.param("type").isEmpty() ? "0" : request.param("type");
		JSONObject question = Accounts.post(user)
				.put("level", user.optString("level"))
				.put("content", content)
				.put("answers", 0)
				.put("reward", reward)
				.put("top", "0")
				.put("tag", "0")
				.put("tip", "0")
				.put("essence", "0")
				.put("type", type)
				.put("category", "0")
				.put("address", request.param("address"))
				.put("pics", Pictures.store(request, "question"));
		if (!request.param("vid").isEmpty()) {
			question.put("vid", request.param("vid")).put("vstatus", 1)
					.put("vpic", "http://qa.example/uploadfile/system/video/" + request.param("vid") + ".png");
		}
		Db.insert("questions", question);
		boolean sync = "1".equals(request.param("weibosync")), noWeibo = user.optString("sina_uid").isEmpty();
		if (sync && !noWeibo) {
			JSONArray pics = question.getJSONArray("pics");
			Db.insert("weibo_statuses", new JSONObject().put("sina_uid", user.optString("sina_uid")).put("text", content)
					.put("pic", pics.length() > 0 ? pics.getJSONObject(0).getString("pic") : ""));
		}
		if (reward > 0) {
			Accounts.addCoins(user, "reward", -reward);
		}
		return Eggs.posted(user, new JSONObject().put("status", "0").put("id", question.getString("id"))
				.put("type", type).put("number", 0).put("weiboerror", sync && noWeibo ? 1 : 0));
	}

	private static Object questions(Request request) throws Exception {
		int type = request.intParam("type", -1);
		String sub = request.param("sub");
		String category = request.param("category");
		boolean essence = "1".equals(request.param("essence"));
		int maxid = request.intParam("maxid", 0);
		int page = Math.max(1, request.intParam("page", 1));
		if (maxid <= 0) {
			for (JSONObject question : Db.table("questions")) {
				maxid = Math.max(maxid, question.optInt("id"));
			}
		}

		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (type >= 0 && type < BARS.length) {
			for (JSONObject question : inList(type)) {
				if (question.optInt("id") > maxid) {
					continue;
				}
				if (type == 0 && !matches(question, "1".equals(sub) ? "essence" : "2".equals(sub) ? "qiangda" : "")) {
					continue;
				}
				if (type > 0 && !category.isEmpty() && !"0".equals(category) && !matches(question, category)) {
					continue;
				}
				if (essence && !matches(question, "essence")) {
					continue;
				}
				JSONObject copy = new JSONObject(question.toString());
				copy.put("answers", Db.where("answers", "qid", question.optString("id")).size());
				rows.add(copy);
			}
		}
		Collections.reverse(rows);
		JSONArray list = MzServer.list(request.page(rows));

		JSONObject response = new JSONObject().put("count", list.length()).put("special", 0)
				.put("maxid", String.valueOf(maxid)).put("list", list);
		if (type == 1 && page == 1) {
			response.put("tops", MzServer.list(Db.table("tops")));
		}
		if (type >= 0 && type < BARS.length) {
			JSONArray cats = new JSONArray();
			for (String item : BARS[type]) {
				Set<String> askers = new HashSet<String>();
				for (JSONObject question : inList(type)) {
					if (matches(question, item)) {
						askers.add(question.optString("uid"));
					}
				}
				cats.put(askers.size());
			}
			response.put("cats", cats);
		}
		return response;
	}

	/** The questions of the list of this type, oldest first: every one for "0", those of the type for the others. */
	private static List<JSONObject> inList(int type) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject question : Db.table("questions")) {
			if (type == 0 || String.valueOf(type).equals(question.optString("type"))) {
				rows.add(question);
			}
		}
		return rows;
	}

	/** Whether the question belongs to the bar item (see BARS). */
	private static boolean matches(JSONObject question, String item) {
		if (item.isEmpty()) {
			return true;
		} else if ("essence".equals(item)) {
			return "1".equals(question.optString("essence"));
		} else if ("qiangda".equals(item)) {
			return question.optInt("reward") > 0;
		}
		return item.equals(question.optString("category"));
	}

	private static JSONObject fail(String error) throws Exception {
		return new JSONObject().put("status", "1").put("error", error);
	}
}
