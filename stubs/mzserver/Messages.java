/*
 * Server replacement (stubs/): the new-content counts behind the menu badges (PollingService, NewQuestionView,
 * ConnectionChangeReceiver). State:
 *   questions  Question rows; "id" orders them (a newer question has a larger id)
 *   messages   Message rows (id, type, old, …) plus touid, the uid of the user the message is for; old "0" = unread
 */
package mzserver;

import org.json.JSONObject;

public class Messages {

	public static void register() {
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
