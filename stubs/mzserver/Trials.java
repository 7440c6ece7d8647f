/*
 * Server replacement (stubs/): the trial area. The trial list (TRYFragment) and a trial's page
 * (TrialDetailActivity); a user applies for a trial (its coins leave the balance, Accounts.addCoins kind "trial"),
 * gives the delivery address (PopActivity, see Addresses), follows the application (CheckQueryActivity, 我的试用 in
 * MyFreeUsedActivity) and may cancel it while it waits for review (the coins come back). State:
 *   trial_products  a trial offer (seeded): id, pid (the product, see products), name, pic, raise_start, raise_end
 *                   (applications, "yyyy-MM-dd HH:mm"), submit_start, submit_end (reports), total (pieces given),
 *                   coins (an application's cost), spec, intro, remark (text, may hold links), process (0 未开始,
 *                   1 申请中, 2 申请结束, 3 点评中)
 *   trial_orders    one application: the keys entity/TrialEntity reads (id, tid, pid, title, pic, raise_start,
 *                   raise_end, apply, delivery, deliveryid, receiver, mobile, district, address) and uid, postcode,
 *                   time; "process" is the trial's, read when listed. apply: "0" 待审核, "1" 审核通过, "-1" 审核未通过,
 *                   "2" 已发货, "3" 已签收, "4" report written (reviews and shipping move it; the app only creates);
 *                   coins, what the application cost
 * trial_products?page=&pagesize= lists the trials, newest first, with the time left to apply and the number of
 * applications; {"count": rows on this page, "url": the 流程条款 page (link "trial_rules"), "list": […]}.
 * trial_product?id= is one trial with the time left in days/hours/minutes and "apply" 1 when the signed-in user has
 * applied.
 * trial_orders?type= lists the signed-in user's applications: 1 all, 2 received ones whose report is due (apply
 * "2"/"3"), 3 those with the report written ("4"); {"count": rows on this page, "list": […]}, newest first.
 * Success is {"status":0, …}, failure {"status":1,"error":…}.
 */
package mzserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Trials {

	public static void register() {
		MzServer.on("/mobile/trial_products", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>(Db.table("trial_products"));
			Collections.reverse(rows);
			JSONArray list = new JSONArray();
			for (JSONObject trial : request.page(rows)) {
				long[] left = left(trial);
				list.put(new JSONObject().put("id", trial.optString("id")).put("pid", trial.optString("pid"))
						.put("status", trial.optInt("process")).put("pic", trial.optString("pic"))
						.put("name", trial.optString("name")).put("number", applications(trial))
						.put("total", trial.optInt("total")).put("coins", trial.optInt("coins"))
						.put("left", "剩余" + left[0] + "天" + left[1] + "小时" + left[2] + "分"));
			}
			JSONObject rules = Db.find("links", "name", "trial_rules");
			return new JSONObject().put("count", list.length()).put("url", rules == null ? "" : rules.optString("url"))
					.put("list", list);
		});
		MzServer.on("/mobile/trial_product", request -> {
			JSONObject trial = Db.find("trial_products", "id", request.param("id"));
			if (trial == null) {
				return MzServer.error("该试用不存在");
			}
			long[] left = left(trial);
			JSONObject detail = new JSONObject(trial.toString()).put("title", trial.optString("name"))
					.put("total", trial.optString("total")).put("number", applications(trial))
					.put("left_days", String.valueOf(left[0])).put("left_hours", String.valueOf(left[1]))
					.put("left_minutes", String.valueOf(left[2]));
			String uid = request.uid();
			return detail.put("apply", uid != null && order(uid, trial.optString("id")) != null ? 1 : 0);
		});
		// Applies for the trial id= : a new application waiting for review, whose id the address form takes.
		MzServer.on("/mobile/apply", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			String tid = request.param("id");
			JSONObject trial = Db.find("trial_products", "id", tid);
			if (trial == null) {
				return MzServer.error("该试用不存在");
			}
			if (order(user.optString("uid"), tid) != null) {
				return MzServer.error("您已经申请过该试用");
			}
			if (trial.optInt("process") != 1) {
				return MzServer.error("该试用不在申请时间内");
			}
			int coins = trial.optInt("coins");
			if (user.optInt("coins") < coins) {
				return MzServer.error("您的金币不足" + coins + "个，不能申请该试用");
			}
			Accounts.addCoins(user, "trial", -coins);
			JSONObject order = Db.insert("trial_orders", new JSONObject()
					.put("uid", user.optString("uid"))
					.put("tid", tid)
					.put("pid", trial.optString("pid"))
					.put("title", trial.optString("title", trial.optString("name")))
					.put("pic", trial.optString("pic"))
					.put("raise_start", trial.optString("raise_start"))
					.put("raise_end", trial.optString("raise_end"))
					.put("apply", "0")
					.put("delivery", "")
					.put("deliveryid", "")
					.put("receiver", "")
					.put("mobile", "")
					.put("district", "")
					.put("address", "")
					.put("postcode", "")
					.put("coins", coins)
					.put("time", MzServer.now()));
			return new JSONObject().put("status", 0).put("id", order.getString("id"));
		});
		MzServer.on("/mobile/trial_orders", request -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			String uid = request.uid();
			if (uid != null) {
				int type = request.intParam("type", 1);
				for (JSONObject order : Db.where("trial_orders", "uid", uid)) {
					String apply = order.optString("apply");
					if (type == 1 || type == 2 && (apply.equals("2") || apply.equals("3")) || type == 3 && apply.equals("4")) {
						rows.add(withProcess(order));
					}
				}
				Collections.reverse(rows);
			}
			return Profile.page(request, rows);
		});
		// The signed-in user's application for the trial id= .
		MzServer.on("/mobile/check_query", request -> {
			String uid = request.uid();
			if (uid == null) {
				return MzServer.error("请先登录");
			}
			JSONObject order = order(uid, request.param("id"));
			if (order == null) {
				return MzServer.error("您还没有申请该试用");
			}
			return withProcess(order).put("status", 0);
		});
		// Cancels the signed-in user's application id= while it waits for review.
		MzServer.on("/mobile/apply_cancel", request -> {
			String uid = request.uid();
			if (uid == null) {
				return MzServer.error("请先登录");
			}
			JSONObject order = Db.find("trial_orders", "id", request.param("id"));
			if (order == null || !uid.equals(order.optString("uid"))) {
				return MzServer.error("该申请不存在");
			}
			if (!"0".equals(order.optString("apply"))) {
				return MzServer.error("申请已审核，不能取消");
			}
			Db.delete("trial_orders", order);
			// The application's coins come back: its move leaves the user's coin log.
			Accounts.takeBack(request.user(), "trial", -order.optInt("coins"));
			return new JSONObject().put("status", 0);
		});
	}

	/** The applications made for the trial. */
	private static int applications(JSONObject trial) {
		return Db.where("trial_orders", "tid", trial.optString("id")).size();
	}

	/** The days, hours and minutes left until the trial's raise_end (0 once it has passed). */
	private static long[] left(JSONObject trial) {
		long minutes = 0;
		try {
			Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(trial.optString("raise_end"));
			minutes = Math.max(0, (end.getTime() - System.currentTimeMillis()) / 60000);
		} catch (ParseException e) {
			// No end date: nothing left.
		}
		return new long[] { minutes / 1440, minutes / 60 % 24, minutes % 60 };
	}

	/** The user's application for the trial, or null. */
	static JSONObject order(String uid, String tid) {
		for (JSONObject order : Db.where("trial_orders", "uid", uid)) {
			if (tid.equals(order.optString("tid"))) {
				return order;
			}
		}
		return null;
	}

	/** A copy of the application with its trial's "process". */
	private static JSONObject withProcess(JSONObject order) throws Exception {
		JSONObject copy = new JSONObject(order.toString());
		JSONObject trial = Db.find("trial_products", "id", order.optString("tid"));
		copy.put("process", trial == null ? "" : trial.optString("process"));
		return copy;
	}
}
