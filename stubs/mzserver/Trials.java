/*
 * Server replacement (stubs/): the trial-application area. A user applies for a trial (TrialDetailActivity), gives
 * the delivery address (PopActivity, see Addresses), follows the application (CheckQueryActivity, 我的试用 in
 * MyFreeUsedActivity) and may cancel it while it waits for review. State:
 *   trial_products  a trial offer (seeded): id, pid (the product), name/title, pic, raise_start, raise_end, process, …
 *   trial_orders    one application: the keys entity/TrialEntity reads (id, tid, pid, title, pic, raise_start,
 *                   raise_end, apply, delivery, deliveryid, receiver, mobile, district, address) and uid, postcode,
 *                   time; "process" is the trial's, read when listed. apply: "0" 待审核, "1" 审核通过, "-1" 审核未通过,
 *                   "2" 已发货, "3" 已签收, "4" report written (reviews and shipping move it; the app only creates)
 * trial_orders?type= lists the signed-in user's applications: 1 all, 2 received ones whose report is due (apply
 * "2"/"3"), 3 those with the report written ("4"); {"count": rows on this page, "list": […]}, newest first.
 * Success is {"status":0, …}, failure {"status":1,"error":…}.
 */
package mzserver;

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
		// Applies for the trial id= : a new application waiting for review, whose id the address form takes.
		MzServer.on("/mobile/apply", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return fail("请先登录");
			}
			String tid = request.param("id");
			JSONObject trial = Db.find("trial_products", "id", tid);
			if (trial == null) {
				return fail("该试用不存在");
			}
			if (order(user.optString("uid"), tid) != null) {
				return fail("您已经申请过该试用");
			}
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
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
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
			int size = request.intParam("pagesize", 20);
			int page = Math.max(1, request.intParam("page", 1));
			JSONArray list = MzServer.list(Db.page(rows, (page - 1) * size, size));
			return new JSONObject().put("count", list.length()).put("list", list);
		});
		// The signed-in user's application for the trial id= .
		MzServer.on("/mobile/check_query", request -> {
			String uid = request.uid();
			if (uid == null) {
				return fail("请先登录");
			}
			JSONObject order = order(uid, request.param("id"));
			if (order == null) {
				return fail("您还没有申请该试用");
			}
			return withProcess(order).put("status", 0);
		});
		// Cancels the signed-in user's application id= while it waits for review.
		MzServer.on("/mobile/apply_cancel", request -> {
			String uid = request.uid();
			if (uid == null) {
				return fail("请先登录");
			}
			JSONObject order = Db.find("trial_orders", "id", request.param("id"));
			if (order == null || !uid.equals(order.optString("uid"))) {
				return fail("该申请不存在");
			}
			if (!"0".equals(order.optString("apply"))) {
				return fail("申请已审核，不能取消");
			}
			Db.delete("trial_orders", order);
			return new JSONObject().put("status", 0);
		});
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

	static JSONObject fail(String error) throws Exception {
		return new JSONObject().put("status", 1).put("error", error);
	}
}
