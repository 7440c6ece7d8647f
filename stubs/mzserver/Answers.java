/*
 * Server replacement (stubs/): the answer area. AnswerActivity posts an answer to a question (aid "0") or a reply to
 * one of its answers (aid that answer's id), with up to eight pictures (multipart pic, pic1 …), or with is_system=yes
 * a reply to a system message. State:
 *   questions       Question rows; "answers" (int) is kept at the number of the question's answers
 *   answers         one answer: the keys entity/Answer reads (id, qid, uid, username, level, avatar80, avatar, skin,
 *                   age, content, time, votes, voted, report, best, floor, pics [{pic, big}], and for a reply
 *                   replied {id, uid, username, level, avatar80, content, pics}), so the question detail lists it
 *   system_answers  the same rows for replies to a system message (qid the message's id)
 *   pictures        one uploaded picture: path (its URL's path), data (base64)
 *   users           the author; an answer to a question earns ANSWER_COINS coins (Accounts.addCoins, kind "answer")
 * Success is {"status":0,"id":…}, for an answer or reply on a question with the egg and level-up it earns
 * (Eggs.posted), failure {"status":1,"error":…}.
 */
package mzserver;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Answers {

	static final int ANSWER_COINS = 2;

	public static void register() {
		MzServer.on("/mobile/answer", Answers::answer);
	}

	private static Object answer(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		String content = request.param("content").trim();
		if (content.isEmpty()) {
			return MzServer.error("回答内容不能为空");
		}
		boolean system = "yes".equals(request.param("is_system"));
		String table = system ? "system_answers" : "answers";
		String qid = request.param("id");
		JSONObject question = null;
		if (!system) {
			question = Db.find("questions", "id", qid);
			if (question == null) {
				return MzServer.error("该问题已被删除");
			}
		}
		JSONObject replied = null;
		String aid = request.param("aid");
		if (!aid.isEmpty() && !"0".equals(aid)) {
			replied = Db.find(table, "id", aid);
			if (replied == null || !qid.equals(replied.optString("qid"))) {
				return MzServer.error("该回答已被删除");
			}
		}

		JSONObject answer = Accounts.post(user)
				.put("qid", qid)
				.put("level", user.optInt("level"))
				.put("content", content)
				.put("votes", "0")
				.put("voted", "0")
				.put("report", 0)
				.put("best", 0)
				.put("floor", String.valueOf(Db.where(table, "qid", qid).size() + 1))
				.put("pics", Pictures.store(request, "answer"));
		if (replied != null) {
			answer.put("replied", new JSONObject()
					.put("id", replied.optString("id"))
					.put("uid", replied.optString("uid"))
					.put("username", replied.optString("username"))
					.put("level", replied.optInt("level"))
					.put("avatar80", replied.optString("avatar80"))
					.put("content", replied.optString("content"))
					.put("pics", replied.optJSONArray("pics") == null ? new JSONArray() : replied.optJSONArray("pics")));
		}
		Db.insert(table, answer);
		if (replied != null && !system) {
			Messages.replied(user, replied, content);
		} else if (question != null) {
			Messages.answered(user, question, content);
		}
		if (question != null) {
			question.put("answers", Db.where("answers", "qid", qid).size());
			if (replied == null) {
				Accounts.addCoins(user, "answer", ANSWER_COINS);
			}
		}
		JSONObject done = new JSONObject().put("status", 0).put("id", answer.getString("id"));
		return system ? done : Eggs.posted(user, done);
	}
}
