/*
 * Server replacement (stubs/): the profile area. A user's profile (/mobile/profile?uid=, empty: the signed-in user's;
 * HomeFragment, HomeActivity, SignActivity): status, the User keys, and the counts of what the user did (questions,
 * answers, votes given and received, collections, reviews, trial applications, egg prizes, follows and fans, "watch"
 * 1 when the signed-in user follows them), the coins and the wealth place, the newest diary entry. The lists the
 * profile opens (my questions, answers, reviews, collections, the votes I gave and got, or another user's with uid=)
 * and the profile update, answered from Db state with the keys the app's entities read:
 *   questions   Question keys (id, uid, username, content, time, …)
 *   answers     Answer keys (id, qid, uid, username, level, avatar80, content, time, …)
 *   comments    a product review: ProductComment keys (id, uid, score, content, …) and pid, the product's id
 *   products    ProductDetail keys (id, name, pic, …)
 *   collections one collected question: uid, qid
 *   users       User keys (uid, username, birthday, job, skin_type, skin_age, public_diary, avatar200, isavatar, …),
 *               province, city, avatar80
 *   votes       one vote (QuestionDetail): uid (voter), touid (author voted for), qid, aid ("0" on the question)
 *   follows     one follow (Follows): uid, fuid;  diaries  one diary entry (Diaries): uid, content, time
 *   pictures    an uploaded avatar: path (its URL's path), data (base64), as Pictures.store keeps every upload
 * Lists answer {"count": rows on this page, "list": [...]}, newest first; the app takes a count below the page
 * size as the last page.
 */
package mzserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Profile {

	/** update_profile's form fields and the users keys they set. */
	private static final String[][] PROFILE_FIELDS = { { "username", "username" }, { "birthday", "birthday" },
			{ "job", "job" }, { "province", "province" }, { "city", "city" }, { "skin", "skin_type" },
			{ "age", "skin_age" }, { "public_diary", "public_diary" } };

	public static void register() {
		// Question rows (MyQuestionsActivity), with the number of answers each has now.
		MzServer.on("/mobile/myquestions", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = target(request);
			if (uid != null) {
				for (JSONObject question : newestFirst(Db.where("questions", "uid", uid))) {
					rows.add(withAnswerCount(question));
				}
			}
			return page(request, rows);
		});
		// Answer rows with their question's text (MyAnswersActivity reads them as MyVote).
		MzServer.on("/mobile/myanswers", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = target(request);
			if (uid != null) {
				for (JSONObject answer : newestFirst(Db.where("answers", "uid", uid))) {
					JSONObject question = Db.find("questions", "id", answer.optString("qid"));
					rows.add(new JSONObject()
							.put("qid", answer.optString("qid"))
							.put("level", answer.optInt("level"))
							.put("avatar80", answer.optString("avatar80"))
							.put("username", answer.optString("username"))
							.put("time", answer.optString("time"))
							.put("content", answer.optString("content"))
							.put("qcontent", question == null ? "" : question.optString("content")));
				}
			}
			return page(request, rows);
		});
		// The signed-in user's product reviews, one MyCommnets row each: the product, its picture, the user's score
		// and the product's number of reviews.
		MzServer.on("/mobile/mycomments", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = request.uid();
			if (uid != null) {
				for (JSONObject comment : newestFirst(Db.where("comments", "uid", uid))) {
					String pid = comment.optString("pid");
					JSONObject product = Db.find("products", "id", pid);
					rows.add(new JSONObject()
							.put("id", pid)
							.put("name", product == null ? "" : product.optString("name"))
							.put("pic", product == null ? "" : product.optString("pic"))
							.put("score", comment.optDouble("score", 0))
							.put("comments", Db.where("comments", "pid", pid).size()));
				}
			}
			return page(request, rows);
		});
		// The questions the signed-in user collected, newest collection first.
		MzServer.on("/mobile/mycollect", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = request.uid();
			if (uid != null) {
				for (JSONObject collection : newestFirst(Db.where("collections", "uid", uid))) {
					JSONObject question = Db.find("questions", "id", collection.optString("qid"));
					if (question != null) {
						rows.add(withAnswerCount(question).put("collect", "1"));
					}
				}
			}
			return page(request, rows);
		});
		// A user's profile (uid=, empty: the signed-in user's): status and the User keys (SignActivity), and what
		// HomeFragment and HomeActivity show, counted from what the user did.
		MzServer.on("/mobile/profile", Profile::profile);
		// The votes the user (uid=, else the signed-in user) gave, each with the author voted for (MyVote keys).
		MzServer.on("/mobile/myvotes", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = target(request);
			if (uid != null) {
				for (JSONObject vote : newestFirst(Db.where("votes", "uid", uid))) {
					JSONObject voted = votedPost(vote);
					if (voted != null) {
						JSONObject question = Db.find("questions", "id", vote.optString("qid"));
						rows.add(author(vote.optString("touid"), vote)
								.put("content", voted.optString("content"))
								.put("qcontent", question == null ? "" : question.optString("content")));
					}
				}
			}
			return page(request, rows);
		});
		// The votes the user's (uid=, else the signed-in user's) answers and questions got, each with its voter
		// (VotedMe keys).
		MzServer.on("/mobile/myvoted", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = target(request);
			if (uid != null) {
				for (JSONObject vote : newestFirst(Db.where("votes", "touid", uid))) {
					JSONObject voted = votedPost(vote);
					if (voted != null) {
						rows.add(author(vote.optString("uid"), vote)
								.put("content", voted.optString("content"))
								.put("vote", "0".equals(vote.optString("aid")) ? "赞了你的问题" : "赞了你的回答"));
					}
				}
			}
			return page(request, rows);
		});
		// The signed-in user's profile: the form fields sent (EditInformation, SetInformation, the diary switch) and
		// a multipart "avatar" file (HomeFragment).
		MzServer.on("/mobile/update_profile", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			for (String[] field : PROFILE_FIELDS) {
				if (request.params.containsKey(field[0])) {
					user.put(field[1], request.param(field[0]));
				}
			}
			byte[] avatar = request.files.get("avatar");
			if (avatar != null) {
				String url = Pictures.store(avatar, "avatar");
				user.put("avatar200", url).put("avatar80", url)
						.put("isavatar", "1");
			}
			return new JSONObject().put("status", 0);
		});
	}

	/** A user's profile: the User keys, the profile keys and the counts of what the user did. */
	private static Object profile(Request request) throws Exception {
		String uid = target(request);
		JSONObject user = uid == null ? null : Db.find("users", "uid", uid);
		if (user == null) {
			return MzServer.error("该用户不存在");
		}
		JSONObject profile = MzServer.ok();
		for (String key : Accounts.USER_KEYS) {
			profile.put(key, user.has(key) ? user.get(key) : "");
		}
		List<JSONObject> diaries = Db.where("diaries", "uid", uid);
		String me = request.uid();
		return profile.put("avatar80", user.optString("avatar80", user.optString("avatar200")))
				.put("diary", diaries.isEmpty() ? "" : diaries.get(diaries.size() - 1).optString("content"))
				.put("age", user.optString("skin_age")).put("skin", user.optString("skin_type"))
				.put("city", user.optString("city")).put("province", user.optString("province"))
				.put("level", user.optInt("level")).put("coins", String.valueOf(user.optInt("coins")))
				.put("wealth", String.valueOf(Accounts.place(Accounts.ranking(false), uid)))
				.put("watch", me != null && Follows.follows(me, uid) ? 1 : 0)
				.put("watch_count", Db.where("follows", "uid", uid).size())
				.put("follow_count", Db.where("follows", "fuid", uid).size())
				.put("question_count", count("questions", "uid", uid))
				.put("answer_count", count("answers", "uid", uid))
				.put("vote_count", count("votes", "uid", uid))
				.put("voted_count", count("votes", "touid", uid))
				.put("collection_count", count("collections", "uid", uid))
				.put("comments", count("comments", "uid", uid))
				.put("trials", count("trial_orders", "uid", uid))
				.put("egg_count", count("egg_awards", "uid", uid));
	}

	private static String count(String table, String key, String value) {
		return String.valueOf(Db.where(table, key, value).size());
	}

	/** The answer the vote is for, or the question for a vote on the question ("aid" "0"); null once deleted. */
	private static JSONObject votedPost(JSONObject vote) {
		String aid = vote.optString("aid");
		return "0".equals(aid) ? Db.find("questions", "id", vote.optString("qid")) : Db.find("answers", "id", aid);
	}

	/** A row for the vote's list: the user's name, avatar and level, the vote's question and time. */
	static JSONObject author(String uid, JSONObject vote) throws Exception {
		JSONObject user = Db.find("users", "uid", uid);
		if (user == null) {
			user = new JSONObject();
		}
		return new JSONObject().put("uid", uid).put("username", user.optString("username"))
				.put("avatar80", user.optString("avatar80", user.optString("avatar200")))
				.put("level", user.optInt("level")).put("qid", vote.optString("qid")).put("time", vote.optString("time"));
	}

	/** The uid= of the request (another user's list), else the signed-in user's, else null. */
	private static String target(Request request) {
		String uid = request.param("uid");
		return uid.isEmpty() ? request.uid() : uid;
	}

	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> copy = new ArrayList<JSONObject>(rows);
		Collections.reverse(copy);
		return copy;
	}

	/** A copy of the question row with "answers" set to the number of its answers. */
	private static JSONObject withAnswerCount(JSONObject question) throws Exception {
		JSONObject copy = new JSONObject(question.toString());
		copy.put("answers", Db.where("answers", "qid", question.optString("id")).size());
		return copy;
	}

	/** Page page= (from 1) of pagesize= rows (20 when absent), as {"count", "list"}. */
	static JSONObject page(Request request, List<JSONObject> rows) throws Exception {
		JSONArray list = MzServer.list(request.page(rows));
		return new JSONObject().put("count", list.length()).put("list", list);
	}
}
