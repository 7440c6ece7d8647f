/*
 * Server replacement (stubs/): the question-detail area behind QuestionDetailActivity and HeadViewQuestionDetail.
 *   /mobile/question    the question (Question keys, with its clicks counted, votes/voted, collect, cid/cname and
 *                       the seeded spreads) and a page of its answers in "answerlist" (owner=1: only the asker's),
 *                       the best one first, each with votes/voted/report as the signed-in user sees them;
 *                       {"status":1,"error"} for a deleted question
 *   /mobile/vote        type=1 a vote on the question id=, type=0 on the answer id=; a second vote by the same user
 *                       takes it back: {"status":0,"vote":"1"} voted, "0" taken back. A vote pays the author
 *                       VOTE_COINS coins (Accounts.addCoins, kind "voted"); taken back, they leave the author's coins
 *                       and coin log again
 *   /mobile/report      reports the answer id= once per user
 *   /mobile/collect     collects the question id=, or uncollects it: {"status":0,"collect":1|0}
 *   /mobile/setbest     the asker accepts the answer id= as the best ("set":1; the question's reward moves to its
 *                       author once, Accounts.addCoins kind "qiangda"), or withdraws it ("set":0)
 *   /mobile/questiondel the asker deletes the question id= with its answers
 *   /mobile/answerdel   the author deletes the answer id=
 * State:
 *   questions    Question rows (Questions.ask); clicks (int), best (the accepted answer's id), rewarded ("1" once paid)
 *   answers      Answer rows (Answers.answer); best 1 for the accepted one
 *   votes        one vote: uid (voter), touid (author voted for), qid, aid ("0" for a vote on the question), type, time
 *   reports      one report: uid, aid, type, time
 *   collections  one collected question: uid, qid
 *   spreads      seeded notices shown above every question: id, type ("0"–"6"), category, url, content
 * The admin uid "4162" may delete and accept as the asker may, as the app lets it.
 */
package mzserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import mzserver.MzServer.Request;

public class QuestionDetail {

	static final String ADMIN = "4162";
	/** The coins a vote pays the author of the answer or question. */
	static final int VOTE_COINS = 2;

	public static void register() {
		MzServer.on("/mobile/question", QuestionDetail::question);
		MzServer.on("/mobile/vote", QuestionDetail::vote);
		MzServer.on("/mobile/report", QuestionDetail::report);
		MzServer.on("/mobile/collect", QuestionDetail::collect);
		MzServer.on("/mobile/setbest", QuestionDetail::setBest);
		MzServer.on("/mobile/questiondel", QuestionDetail::deleteQuestion);
		MzServer.on("/mobile/answerdel", QuestionDetail::deleteAnswer);
	}

	private static Object question(Request request) throws Exception {
		JSONObject question = Db.find("questions", "id", request.param("id"));
		if (question == null) {
			return MzServer.error("该问题已被删除");
		}
		String qid = question.optString("id");
		String uid = request.uid();
		int page = Math.max(1, request.intParam("page", 1));
		if (page == 1) {
			question.put("clicks", question.optInt("clicks") + 1);
		}
		JSONObject response = new JSONObject(question.toString()).put("status", 0);
		List<JSONObject> votes = votesOn(qid, "0");
		response.put("votes", votes.size()).put("voted", votedBy(votes, uid) ? 1 : 0)
				.put("collect", uid != null && collection(uid, qid) != null ? "1" : "0")
				.put("clicks", String.valueOf(question.optInt("clicks")))
				.put("answers", Db.where("answers", "qid", qid).size())
				.put("spreads", MzServer.list(Db.table("spreads")));
		String category = question.optString("category");
		String cname = "";
		for (JSONObject named : Db.where("categories", "id", category)) {
			if (named.optString("type").equals(question.optString("type"))) {
				cname = named.optString("name");
			}
		}
		response.put("cid", category.matches("[1-9][0-9]*") ? category : "").put("cname", cname);

		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : Db.where("answers", "qid", qid)) {
			if (!"1".equals(request.param("owner")) || row.optString("uid").equals(question.optString("uid"))) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> b.optInt("best") - a.optInt("best"));
		JSONArray list = new JSONArray();
		for (JSONObject row : request.page(rows)) {
			List<JSONObject> answerVotes = votesOn(qid, row.optString("id"));
			boolean reported = false;
			for (JSONObject report : Db.where("reports", "aid", row.optString("id"))) {
				reported |= report.optString("uid").equals(uid);
			}
			list.put(new JSONObject(row.toString()).put("votes", String.valueOf(answerVotes.size()))
					.put("voted", votedBy(answerVotes, uid) ? "1" : "0").put("report", reported ? 1 : 0));
		}
		return response.put("answerlist", list);
	}

	private static Object vote(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		boolean onQuestion = "1".equals(request.param("type"));
		JSONObject target = Db.find(onQuestion ? "questions" : "answers", "id", request.param("id"));
		if (target == null) {
			return MzServer.error(onQuestion ? "该问题已被删除" : "该回答已被删除");
		}
		String qid = onQuestion ? target.optString("id") : target.optString("qid");
		String aid = onQuestion ? "0" : target.optString("id");
		for (JSONObject vote : votesOn(qid, aid)) {
			if (vote.optString("uid").equals(user.optString("uid"))) {
				Db.delete("votes", vote);
				// The vote's coins come back from the author: their move leaves the author's coin log.
				Accounts.takeBack(Db.find("users", "uid", vote.optString("touid")), "voted", VOTE_COINS);
				return MzServer.ok("vote", "0");
			}
		}
		Db.insert("votes", new JSONObject().put("uid", user.optString("uid")).put("touid", target.optString("uid"))
				.put("qid", qid).put("aid", aid).put("type", onQuestion ? "1" : "0").put("time", MzServer.now()));
		Messages.voted(user, target, qid);
		Accounts.addCoins(Db.find("users", "uid", target.optString("uid")), "voted", VOTE_COINS);
		return MzServer.ok("vote", "1");
	}

	private static Object report(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		JSONObject answer = Db.find("answers", "id", request.param("id"));
		if (answer == null) {
			return MzServer.error("该回答已被删除");
		}
		for (JSONObject report : Db.where("reports", "aid", answer.optString("id"))) {
			if (report.optString("uid").equals(user.optString("uid"))) {
				return MzServer.error("该回答已经被举报过了~");
			}
		}
		Db.insert("reports", new JSONObject().put("uid", user.optString("uid")).put("aid", answer.optString("id"))
				.put("type", request.param("type")).put("time", MzServer.now()));
		return MzServer.ok();
	}

	private static Object collect(Request request) throws Exception {
		String uid = request.uid();
		if (uid == null) {
			return MzServer.error("请先登录");
		}
		String qid = request.param("id");
		if (Db.find("questions", "id", qid) == null) {
			return MzServer.error("该问题已被删除");
		}
		JSONObject collection = collection(uid, qid);
		if (collection != null) {
			Db.delete("collections", collection);
			return MzServer.ok("collect", 0);
		}
		Db.insert("collections", new JSONObject().put("uid", uid).put("qid", qid));
		return MzServer.ok("collect", 1);
	}

	private static Object setBest(Request request) throws Exception {
		String uid = request.uid();
		JSONObject answer = Db.find("answers", "id", request.param("id"));
		JSONObject question = answer == null ? null : Db.find("questions", "id", answer.optString("qid"));
		if (question == null) {
			return MzServer.error("该回答已被删除");
		} else if (uid == null || !uid.equals(question.optString("uid")) && !ADMIN.equals(uid)) {
			return MzServer.error("只有提问者才能采纳答案");
		}
		if (answer.optInt("best") == 1) {
			answer.put("best", 0);
			question.put("best", "");
			return MzServer.ok("set", 0);
		}
		for (JSONObject other : Db.where("answers", "qid", question.optString("id"))) {
			other.put("best", 0);
		}
		answer.put("best", 1);
		question.put("best", answer.optString("id"));
		int reward = question.optInt("reward");
		JSONObject author = Db.find("users", "uid", answer.optString("uid"));
		if (reward > 0 && author != null && !"1".equals(question.optString("rewarded"))) {
			Accounts.addCoins(author, "qiangda", reward);
			question.put("rewarded", "1");
		}
		return MzServer.ok("set", 1);
	}

	private static Object deleteQuestion(Request request) throws Exception {
		String uid = request.uid();
		JSONObject question = Db.find("questions", "id", request.param("id"));
		if (question == null) {
			return MzServer.error("该问题已被删除");
		} else if (uid == null || !uid.equals(question.optString("uid")) && !ADMIN.equals(uid)) {
			return MzServer.error("只能删除自己的提问");
		}
		Db.delete("questions", question);
		for (JSONObject answer : Db.where("answers", "qid", question.optString("id"))) {
			Db.delete("answers", answer);
		}
		return MzServer.ok();
	}

	private static Object deleteAnswer(Request request) throws Exception {
		String uid = request.uid();
		JSONObject answer = Db.find("answers", "id", request.param("id"));
		if (answer == null) {
			return MzServer.error("该回答已被删除");
		} else if (uid == null || !uid.equals(answer.optString("uid")) && !ADMIN.equals(uid)) {
			return MzServer.error("只能删除自己的回答");
		}
		Db.delete("answers", answer);
		JSONObject question = Db.find("questions", "id", answer.optString("qid"));
		if (question != null) {
			question.put("answers", Db.where("answers", "qid", question.optString("id")).size());
		}
		return MzServer.ok();
	}

	/** The votes on the answer aid of the question qid ("0": on the question itself). */
	private static List<JSONObject> votesOn(String qid, String aid) {
		List<JSONObject> votes = new ArrayList<JSONObject>();
		for (JSONObject vote : Db.where("votes", "qid", qid)) {
			if (aid.equals(vote.optString("aid"))) {
				votes.add(vote);
			}
		}
		return votes;
	}

	private static boolean votedBy(List<JSONObject> votes, String uid) {
		for (JSONObject vote : votes) {
			if (vote.optString("uid").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject collection(String uid, String qid) {
		for (JSONObject collection : Db.where("collections", "uid", uid)) {
			if (qid.equals(collection.optString("qid"))) {
				return collection;
			}
		}
		return null;
	}
}
