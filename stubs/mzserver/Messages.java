/*
 * Server replacement (stubs/): the message area. The new-content counts behind the menu badges (PollingService,
 * NewQuestionView, ConnectionChangeReceiver), the inbox (MessageFragment, MessageActivity: /mobile/messages,
 * /mobile/messagedel), and the helpers through which the other areas make a message when something happens to a user
 * (answered(), replied(), voted(), followed()). State:
 *   questions        Question rows; "id" orders them (a newer question has a larger id)
 *   messages         Message rows, the keys entity/Message reads (id, type, old, avatar80, username, time, answer,
 *                    question, reply, vote, content, qid, system_gid, token) plus touid, the uid of the user the
 *                    message is for; old "0" = unread
 *   system_messages  seeded system messages {id, gid, time, content}: each user gets each once (type 4) when the
 *                    inbox or the badge count is asked for (system_delivered {uid, sid} records it);
 *                    /mobile/system_message?id=<gid> (SystemDetailActivity) is the message as a question with its
 *                    replies (system_answers, qid the gid), 20 a page
 *   egg_awards       egg prizes (id, uid, title): /mobile/newegg answers the latest winner for the home page's banner,
 *                    {"egg": {username, avatar, message, url: the seeded link "eggs"}}, no "egg" while there is none
 */
package mzserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Messages {

	/** The sender name of system messages (MessageFragment shows it in its own colour). */
	static final String OFFICIAL = "美妆问答";

	/**
	 * Adds a message of the type for the user touid from the user from (null: the official account), with the other
	 * keys and values given; none when someone acts on their own post. Returns the row, or null.
	 */
	public static JSONObject add(String touid, JSONObject from, int type, Object... keysAndValues) throws Exception {
		if (touid == null || touid.isEmpty() || from != null && touid.equals(from.optString("uid"))) {
			return null;
		}
		JSONObject message = new JSONObject().put("touid", touid).put("type", type).put("old", "0")
				.put("username", from == null ? OFFICIAL : from.optString("username"))
				.put("avatar80", from == null ? "" : from.optString("avatar80", from.optString("avatar200")))
				.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			message.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return Db.insert("messages", message);
	}

	/** The user answered the question (type 1, for its asker). */
	public static void answered(JSONObject user, JSONObject question, String answer) throws Exception {
		add(question.optString("uid"), user, 1, "answer", answer, "question", question.optString("content"),
				"qid", question.optString("id"));
	}

	/** The user replied to the answer (type 2, for its author). */
	public static void replied(JSONObject user, JSONObject answer, String reply) throws Exception {
		add(answer.optString("uid"), user, 2, "reply", reply, "answer", answer.optString("content"),
				"qid", answer.optString("qid"));
	}

	/** The user voted for the answer, or for the question qid itself (type 3, for its author). */
	public static void voted(JSONObject user, JSONObject target, String qid) throws Exception {
		boolean question = !target.has("qid");
		add(target.optString("uid"), user, 3, "vote", question ? "赞了你的提问" : "赞了你的回答",
				"answer", target.optString("content"), "qid", qid);
	}

	/** The user follows the user fuid (type 6, a new fan). */
	public static void followed(JSONObject user, String fuid) throws Exception {
		add(fuid, user, 6, "content", user.optString("username") + " 关注了你");
	}

	/** Gives the user each seeded system message they have not had yet (type 4). */
	static void deliverSystem(String uid) throws Exception {
		for (JSONObject system : Db.table("system_messages")) {
			boolean had = false;
			for (JSONObject delivered : Db.where("system_delivered", "uid", uid)) {
				had |= system.optString("id").equals(delivered.optString("sid"));
			}
			if (!had) {
				Db.insert("system_delivered", new JSONObject().put("uid", uid).put("sid", system.optString("id")));
				add(uid, null, 4, "content", system.optString("content"), "system_gid", system.optInt("gid"));
			}
		}
	}

	/** The user's messages, newest first. */
	private static List<JSONObject> inbox(String uid) {
		List<JSONObject> inbox = new ArrayList<JSONObject>(Db.where("messages", "touid", uid));
		Collections.reverse(inbox);
		return inbox;
	}

	/** A page (page=, pagesize=) of the signed-in user's messages, {"total", "list"}; the listed ones are read now. */
	private static Object messages(Request request) throws Exception {
		String uid = request.uid();
		if (uid == null) {
			return MzServer.error("请先登录");
		}
		deliverSystem(uid);
		List<JSONObject> inbox = inbox(uid);
		List<JSONObject> page = request.page(inbox);
		JSONObject response = MzServer.ok("total", inbox.size(), "list", MzServer.list(page));
		for (JSONObject message : page) {
			message.put("old", "1");
		}
		return response;
	}

	/** A system message (id= its gid) as a question, and a page of the replies to it. */
	private static Object system(Request request) throws Exception {
		JSONObject system = Db.find("system_messages", "gid", request.param("id"));
		if (system == null) {
			return new JSONObject().put("status", 1).put("content", "该消息已被删除");
		}
		List<JSONObject> replies = Db.where("system_answers", "qid", request.param("id"));
		return MzServer.ok("id", request.param("id"), "uid", "", "username", OFFICIAL, "level", 0,
				"content", system.optString("content"), "time", system.optString("time"), "answers", replies.size(),
				"answerlist", MzServer.list(request.page(replies)));
	}

	/** Deletes the signed-in user's messages ids= (comma-separated). */
	private static Object delete(Request request) throws Exception {
		String uid = request.uid();
		if (uid == null) {
			return MzServer.error("请先登录");
		}
		int deleted = 0;
		for (String id : request.param("ids").split(",")) {
			JSONObject message = Db.find("messages", "id", id.trim());
			if (message != null && uid.equals(message.optString("touid"))) {
				Db.delete("messages", message);
				deleted++;
			}
		}
		return deleted == 0 ? MzServer.error("删除失败") : MzServer.ok();
	}

	public static void register() {
		MzServer.on("/mobile/messages", Messages::messages);
		MzServer.on("/mobile/messagedel", Messages::delete);
		MzServer.on("/mobile/system_message", Messages::system);
		MzServer.on("/mobile/newegg", request -> {
			List<JSONObject> awards = Db.table("egg_awards");
			JSONObject award = awards.isEmpty() ? null : awards.get(awards.size() - 1);
			JSONObject winner = award == null ? null : Db.find("users", "uid", award.optString("uid"));
			if (winner == null) {
				return MzServer.ok();
			}
			JSONObject link = Db.find("links", "name", "eggs");
			return MzServer.ok("egg", new JSONObject().put("username", winner.optString("username"))
					.put("avatar", winner.optString("avatar80", winner.optString("avatar200")))
					.put("message", "砸金蛋砸中了" + award.optString("title"))
					.put("url", link == null ? "" : link.optString("url")));
		});
		// {"count": questions newer than lastid= (0 while the app has seen none: lastid 0), "newmessages": the
		// signed-in user's unread messages (0 for a guest)}.
		MzServer.on("/mobile/newcount", request -> {
			int lastid = request.intParam("lastid", 0);
			int count = 0;
			for (JSONObject question : Db.table("questions")) {
				if (lastid > 0 && question.optInt("id") > lastid) {
					count++;
				}
			}
			int newmessages = 0;
			String uid = request.uid();
			if (uid != null) {
				deliverSystem(uid);
				for (JSONObject message : Db.where("messages", "touid", uid)) {
					if ("0".equals(message.optString("old"))) {
						newmessages++;
					}
				}
			}
			return new JSONObject().put("count", count).put("newmessages", newmessages);
		});
	}
}
