/*
 * Server replacement (stubs/): the category area behind CategoryActivity and its header CategoryHeadView. A category
 * is a type and an id: type "0"–"3" a category of that question list (question keys "type" and "category", with
 * tag= other than "0" also "tag"), "6" an area (question key "area"), "7" a question category ("cid"), "8" a skin
 * age ("age_id"). State:
 *   questions   Question/CommonEntity rows, matched by the keys above
 *   categories  a category's page (seeded where there is one): type, id, name, description, curl, section
 *   watches     one user watching a category: uid, type, category
 * /mobile/category answers the header keys CategoryHeadView reads (name, description, curl, section, total: the
 * category's questions, watch_count: its watchers, online: the users who asked in it, watch: 1 when the signed-in
 * user watches it) and the page of its questions, newest first: {"count": rows on this page, "list": […]}.
 * /mobile/watch toggles the signed-in user's watch and answers {"status":0,"watch":1|0}; failure {"status":1,"error"}.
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

public class Categories {

	public static void register() {
		MzServer.on("/mobile/category", Categories::category);
		MzServer.on("/mobile/watch", request -> {
			String uid = request.uid();
			if (uid == null) {
				return MzServer.error("请先登录");
			}
			JSONObject watch = watch(uid, request.param("type"), request.param("category"));
			if (watch != null) {
				Db.delete("watches", watch);
				return new JSONObject().put("status", 0).put("watch", 0);
			}
			Db.insert("watches", new JSONObject().put("uid", uid).put("type", request.param("type"))
					.put("category", request.param("category")));
			return new JSONObject().put("status", 0).put("watch", 1);
		});
	}

	private static Object category(Request request) throws Exception {
		String type = request.param("type");
		String category = request.param("category");
		String tag = request.param("tag");
		String key = "6".equals(type) ? "area" : "7".equals(type) ? "cid" : "8".equals(type) ? "age_id" : "category";
		String nameKey = "6".equals(type) ? "area_name" : "7".equals(type) ? "cname" : "8".equals(type) ? "age_name" : "";

		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<String> askers = new HashSet<String>();
		for (JSONObject question : Db.table("questions")) {
			if (!category.equals(question.optString(key))) {
				continue;
			}
			if (key.equals("category") && !type.equals(question.optString("type"))) {
				continue;
			}
			if (key.equals("category") && !tag.isEmpty() && !"0".equals(tag) && !tag.equals(question.optString("tag"))) {
				continue;
			}
			JSONObject copy = new JSONObject(question.toString());
			copy.put("answers", Db.where("answers", "qid", question.optString("id")).size());
			rows.add(copy);
			askers.add(question.optString("uid"));
		}
		Collections.reverse(rows);

		JSONObject page = new JSONObject().put("status", 0);
		JSONObject meta = null;
		for (JSONObject row : Db.where("categories", "type", type)) {
			if (category.equals(row.optString("id"))) {
				meta = row;
			}
		}
		String name = meta == null ? "" : meta.optString("name");
		if (name.isEmpty() && !nameKey.isEmpty() && !rows.isEmpty()) {
			name = rows.get(0).optString(nameKey);
		}
		page.put("name", name)
				.put("description", meta == null ? "" : meta.optString("description"))
				.put("curl", meta == null ? "" : meta.optString("curl"))
				.put("section", meta == null ? "" : meta.optString("section"))
				.put("total", rows.size())
				.put("online", askers.size())
				.put("watch_count", watchers(type, category))
				.put("watch", request.uid() != null && watch(request.uid(), type, category) != null ? 1 : 0)
				.put("special", 0);

		JSONArray list = MzServer.list(request.page(rows));
		return page.put("count", list.length()).put("list", list);
	}

	private static JSONObject watch(String uid, String type, String category) {
		for (JSONObject watch : Db.where("watches", "uid", uid)) {
			if (type.equals(watch.optString("type")) && category.equals(watch.optString("category"))) {
				return watch;
			}
		}
		return null;
	}

	private static int watchers(String type, String category) {
		int count = 0;
		for (JSONObject watch : Db.where("watches", "type", type)) {
			if (category.equals(watch.optString("category"))) {
				count++;
			}
		}
		return count;
	}
}
