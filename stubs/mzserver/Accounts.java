/*
 * Server replacement (stubs/): the account area. The app's start (the share URL), sign-in with QQ or Weibo, the
 * account and the coins, answered from Db state with the keys the app reads (entity/User, entity/MZAccount,
 * MZApplictation, GoldActivity). State:
 *   links    seeded pages: name "share" (the WeChat share page, /mobile/share), "level" (the user level page, User's url)
 *   users    one user: uid, the User keys, type ("qq"/"weibo"), openid, qqname, token, expired (QQ), sina_uid,
 *            sinaid, sinaname, auth, secret (Weibo), coins (int: the balance)
 *            checkday (the last check-in's day), check_count (the streak), number, check_left, check_number
 *   coinlog  one move of coins: uid, kind, amount (+ earned, - spent), day (yyyy-MM-dd); see addCoins
 * /mobile/wealth (RichListChildFragment, entity/Rich) ranks the users by coins: type=0 by balance, type=1 by the
 * coins earned this week (since Monday); {"wealth": the signed-in user's place, "coins": theirs, "list": […]}.
 * Success is {"status":0, …}, failure {"status":1,"error":…}, as the app reads them.
 */
package mzserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Accounts {

	/** The keys entity/User reads (but "new", which says whether this sign-in created the user). */
	static final String[] USER_KEYS = { "uid", "username", "newmessages", "level", "lastactivity", "isavatar",
			"avatar200", "background", "extgroupids", "job", "zone", "skin_age", "skin_type", "answer_notice",
			"system_notice", "public_diary", "birthday", "url", "rurl", "female", "checked", "check_count",
			"check_left", "check_number", "number" };

	/** The keys entity/MZAccount reads. */
	static final String[] ACCOUNT_KEYS = { "uid", "username", "sinaname", "sinaid", "auth", "qqname", "openid",
			"token", "expired", "type" };

	/**
	 * The coin kinds GoldActivity lists (earned: answer, qiangda, voted, friend; spent: exchange, trial, other_consume).
	 * A move of any other kind counts as "other" when earned and as "other_consume" when spent.
	 */
	static final String[] KINDS = { "answer", "qiangda", "voted", "friend", "exchange", "trial", "other_consume" };

	public static void register() {
		// The WeChat share page the app shares (MZApplictation.weiXinShareUrl).
		MzServer.on("/mobile/share", request -> MzServer.ok("url", link("share")));
		// Signs in with QQ (type=qq, openid, nickname, female, token, expired) or Weibo (type=weibo, sina_uid,
		// username, female, auth, secret): finds the user by openid or sina_uid, else creates one ("new": "1").
		MzServer.on("/mobile/login", Accounts::login);
		// The signed-in user's account (MZAccount).
		MzServer.on("/mobile/account", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			JSONObject account = copy(user, ACCOUNT_KEYS);
			account.put("coins", user.optInt("coins"));
			return account.put("status", 0);
		});
		// The wealth ranking (type=0 the balance, type=1 this week's earnings) and the signed-in user's place.
		MzServer.on("/mobile/wealth", Accounts::wealth);
		// Ends the signed-in user's session (HomeFragment).
		MzServer.on("/mobile/logout", request -> {
			if (request.user() == null) {
				return MzServer.error("您还没有登录");
			}
			request.signOut();
			return MzServer.ok();
		});
		// The daily check-in (SignActivity): once a day, the coins of the streak's step (see CHECKIN_STEPS).
		MzServer.on("/mobile/checkin", Accounts::checkin);
		// The signed-in user's coins: total, earned today, and per kind (spent kinds as positive numbers).
		MzServer.on("/mobile/coindetail", request -> coinDetail(request, false));
		// Today's coins (TodayGoldActivity): per kind as above, "total" the coins earned today.
		MzServer.on("/mobile/todaycoindetail", request -> coinDetail(request, true));
	}

	/** The signed-in user's coins per kind, of every day or of today only. */
	private static JSONObject coinDetail(Request request, boolean todayOnly) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		JSONObject detail = MzServer.ok("total", user.optInt("coins"), "today", 0, "other", 0);
		for (String kind : KINDS) {
			detail.put(kind, 0);
		}
		String day = LocalDate.now().toString();
		for (JSONObject move : Db.where("coinlog", "uid", user.optString("uid"))) {
			int amount = move.optInt("amount");
			String kind = move.optString("kind");
			if (todayOnly && !day.equals(move.optString("day"))) {
				continue;
			}
			if (!Arrays.asList(KINDS).contains(kind)) {
				kind = amount > 0 ? "other" : "other_consume";
			}
			detail.put(kind, detail.optInt(kind) + Math.abs(amount));
			if (amount > 0 && day.equals(move.optString("day"))) {
				detail.put("today", detail.optInt("today") + amount);
			}
		}
		return todayOnly ? detail.put("total", detail.optInt("today")) : detail;
	}

	/**
	 * Check-in coins by consecutive days: from CHECKIN_STEPS[i][0] days on, CHECKIN_STEPS[i][1] coins a day; past
	 * 91 days 50 a day (the app's message for a streak over 91).
	 */
	static final int[][] CHECKIN_STEPS = { { 1, 5 }, { 7, 10 }, { 30, 20 }, { 92, 50 } };

	/**
	 * Checks the signed-in user in for today: the streak ("count") goes on from yesterday's check-in or starts at 1,
	 * the day's coins ("number") move into the balance; "check_left" days to the next step, which pays
	 * "check_number" a day. A second check-in the same day is refused.
	 */
	private static Object checkin(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		LocalDate today = LocalDate.now();
		checkState(user);
		if ("1".equals(user.optString("checked"))) {
			return MzServer.error("今天已经签到过了");
		}
		int count = today.minusDays(1).toString().equals(user.optString("checkday")) ? user.optInt("check_count") + 1 : 1;
		int number = 0, left = 0, next = 0;
		for (int[] step : CHECKIN_STEPS) {
			if (count >= step[0]) {
				number = step[1];
			} else if (next == 0) {
				left = step[0] - count;
				next = step[1];
			}
		}
		addCoins(user, "checkin", number);
		user.put("checkday", today.toString()).put("checked", "1").put("check_count", String.valueOf(count))
				.put("number", String.valueOf(number)).put("check_left", String.valueOf(left))
				.put("check_number", String.valueOf(next == 0 ? number : next));
		return MzServer.ok("number", user.get("number"), "count", user.get("check_count"),
				"check_left", user.get("check_left"), "check_number", user.get("check_number"));
	}

	/** Sets the user's "checked" to whether the last check-in was today (the User key the app reads). */
	static void checkState(JSONObject user) throws Exception {
		user.put("checked", LocalDate.now().toString().equals(user.optString("checkday")) ? "1" : "0");
	}

	/** The wealth ranking (type 0 by balance, type 1 by coins earned this week) and the signed-in user's place. */
	private static Object wealth(Request request) throws Exception {
		List<JSONObject> ranks = ranking("1".equals(request.param("type")));
		JSONObject response = MzServer.ok("wealth", "", "coins", "", "list", new JSONArray(ranks));
		int place = place(ranks, request.uid());
		if (place > 0) {
			response.put("wealth", String.valueOf(place)).put("coins", ranks.get(place - 1).optString("coins"));
		}
		return response;
	}

	/** Every user (uid, username, avatar80, level, coins), most coins first: the balance, or (week) earned this week. */
	static List<JSONObject> ranking(boolean week) throws Exception {
		String monday = LocalDate.now().with(DayOfWeek.MONDAY).toString();
		List<JSONObject> ranks = new ArrayList<JSONObject>();
		for (JSONObject user : Db.table("users")) {
			int coins = user.optInt("coins");
			if (week) {
				coins = 0;
				for (JSONObject move : Db.where("coinlog", "uid", user.optString("uid"))) {
					if (move.optInt("amount") > 0 && move.optString("day").compareTo(monday) >= 0) {
						coins += move.optInt("amount");
					}
				}
			}
			ranks.add(new JSONObject().put("uid", user.optString("uid")).put("username", user.optString("username"))
					.put("avatar80", user.optString("avatar80", user.optString("avatar200")))
					.put("level", user.optInt("level")).put("coins", String.valueOf(coins)));
		}
		ranks.sort((a, b) -> b.optInt("coins") - a.optInt("coins"));
		return ranks;
	}

	/** The place (from 1) of the user uid in the ranking, 0 when it isn't there. */
	static int place(List<JSONObject> ranks, String uid) {
		for (int i = 0; i < ranks.size(); i++) {
			if (ranks.get(i).optString("uid").equals(uid)) {
				return i + 1;
			}
		}
		return 0;
	}

	private static Object login(Request request) throws Exception {
		boolean qq = "qq".equals(request.param("type"));
		String idKey = qq ? "openid" : "sina_uid";
		if (!qq && !"weibo".equals(request.param("type"))) {
			return MzServer.error("登录失败");
		}
		if (request.param(idKey).isEmpty()) {
			return MzServer.error("登录失败：没有QQ或微博的用户id");
		}
		JSONObject user = Db.find("users", idKey, request.param(idKey));
		boolean created = user == null;
		if (created) {
			String name = request.param(qq ? "nickname" : "username");
			user = Db.insert("users", new JSONObject().put("type", qq ? "qq" : "weibo").put("username", name)
					.put("female", request.param("female")).put("level", "0").put("isavatar", "0")
					.put("answer_notice", "1").put("system_notice", "1").put("public_diary", "on")
					.put("url", link("level")).put("checked", "0").put("check_count", "0").put("number", "0")
					.put("coins", 0));
			user.put("uid", user.getString("id"));
			if (qq) {
				user.put("openid", request.param("openid")).put("qqname", name);
			} else {
				user.put("sina_uid", request.param("sina_uid")).put("sinaid", request.param("sina_uid")).put("sinaname", name);
			}
		}
		if (qq) {
			user.put("token", request.param("token")).put("expired", request.param("expired"));
		} else {
			user.put("auth", request.param("auth")).put("secret", request.param("secret"));
		}
		checkState(user);
		user.put("lastactivity", MzServer.now());
		int unread = 0;
		for (JSONObject message : Db.where("messages", "touid", user.getString("uid"))) {
			if ("0".equals(message.optString("old"))) {
				unread++;
			}
		}
		user.put("newmessages", String.valueOf(unread));
		request.signIn(user.getString("uid"));
		return copy(user, USER_KEYS).put("status", 0).put("new", created ? "1" : "0")
				.put("forbidden", user.optInt("forbidden")).put("forbiddentime", user.optString("forbiddentime"));
	}

	/** A new post (question, answer) by the user: the author keys the app reads, and the time, now. */
	public static JSONObject post(JSONObject user) throws Exception {
		return new JSONObject()
				.put("uid", user.optString("uid"))
				.put("username", user.optString("username"))
				.put("avatar80", user.optString("avatar80", user.optString("avatar200")))
				.put("avatar", user.optString("avatar200"))
				.put("skin", user.optString("skin_type"))
				.put("age", user.optString("skin_age"))
				.put("time", MzServer.now());
	}

	/**
	 * Moves the user's coins (amount > 0 earned, < 0 spent) and logs the move under its kind (see KINDS), which
	 * /mobile/coindetail sums.
	 */
	public static void addCoins(JSONObject user, String kind, int amount) throws Exception {
		user.put("coins", user.optInt("coins") + amount);
		Db.insert("coinlog", new JSONObject().put("uid", user.optString("uid")).put("kind", kind)
				.put("amount", amount).put("day", LocalDate.now().toString()));
	}

	/** Takes back a move addCoins made (kind, amount): from the user's balance, and its entry from the coin log. */
	public static void takeBack(JSONObject user, String kind, int amount) throws Exception {
		user.put("coins", user.optInt("coins") - amount);
		for (JSONObject move : Db.where("coinlog", "uid", user.optString("uid"))) {
			if (kind.equals(move.optString("kind")) && move.optInt("amount") == amount) {
				Db.delete("coinlog", move);
				break;
			}
		}
	}

	/** The seeded page's URL ("" when the seed has none). */
	private static String link(String name) {
		JSONObject link = Db.find("links", "name", name);
		return link == null ? "" : link.optString("url");
	}

	/** The row's values of the keys, "" for a key it lacks. */
	private static JSONObject copy(JSONObject row, String[] keys) throws Exception {
		JSONObject copy = new JSONObject();
		for (String key : keys) {
			copy.put(key, row.has(key) ? row.get(key) : "");
		}
		return copy;
	}
}
