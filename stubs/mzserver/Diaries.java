/*
 * Server replacement (stubs/): the mood diary. NoteActivity writes an entry (/mobile/write_diary, POST content, 5 to
 * 500 characters, for the signed-in user); NoteBrowser shows a user's diary page (/mobile/diaries?page=&uid=), plain
 * HTML without JavaScript, newest entry first, 20 a page; the profile's "diary" is the newest entry (Profile). State:
 *   diaries  one entry: id, uid, content, time
 */
package mzserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class Diaries {

	public static void register() {
		MzServer.on("/mobile/write_diary", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			String content = request.param("content");
			if (content.length() < 5 || content.length() > 500) {
				return MzServer.error("内容必须在5-500个字内~");
			}
			Db.insert("diaries", new JSONObject().put("uid", user.optString("uid")).put("content", content)
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			return MzServer.ok();
		});
		MzServer.on("/mobile/diaries", request -> {
			JSONObject user = Db.find("users", "uid", request.param("uid"));
			StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>心情日记</title></head><body>\n");
			List<JSONObject> entries = new ArrayList<JSONObject>();
			if (user != null) {
				html.append("<h3>").append(escape(user.optString("username"))).append("的心情日记</h3>\n");
				entries.addAll(Db.where("diaries", "uid", user.optString("uid")));
				Collections.reverse(entries);
			}
			for (JSONObject entry : request.page(entries)) {
				html.append("<p><small>").append(escape(entry.optString("time"))).append("</small><br>")
						.append(escape(entry.optString("content"))).append("</p>\n");
			}
			if (entries.isEmpty()) {
				html.append("<p>还没有写过心情哦~</p>\n");
			}
			return html.append("</body></html>\n").toString();
		});
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
	}
}
