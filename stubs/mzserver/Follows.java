/*
 * Server replacement (stubs/): the follow area. A user follows or unfollows another (HomeActivity, RelationsActivity)
 * and lists a user's fans or the users they follow (RelationsActivity), from Db state. State:
 *   follows  one follow: id, uid (the follower), fuid (the user followed), time
 * /mobile/follow?target= toggles the signed-in user's follow of target: {"status":0,"follow":1} followed (the followed
 * user gets a message, Messages.followed), {"status":0,"follow":0} unfollowed.
 * /mobile/relations?page=&pagesize=&uid=&type= lists uid's (absent: the signed-in user's) fans (type 0) or the users
 * uid follows (type 1), newest first, as RelationFriend keys (uid, username, avatar80, level, watch: 1 when the
 * signed-in user follows that user); {"count": rows on this page, "list": […]}.
 */
package mzserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Follows {

	public static void register() {
		MzServer.on("/mobile/follow", Follows::follow);
		MzServer.on("/mobile/relations", Follows::relations);
	}

	/** Whether the user uid follows the user fuid. */
	static boolean follows(String uid, String fuid) {
		return find(uid, fuid) != null;
	}

	private static JSONObject find(String uid, String fuid) {
		for (JSONObject follow : Db.where("follows", "uid", uid)) {
			if (fuid.equals(follow.optString("fuid"))) {
				return follow;
			}
		}
		return null;
	}

	private static Object follow(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		String uid = user.optString("uid");
		String target = request.param("target");
		if (Db.find("users", "uid", target) == null || target.equals(uid)) {
			return MzServer.error("不能关注该用户");
		}
		JSONObject follow = find(uid, target);
		if (follow != null) {
			Db.delete("follows", follow);
			return MzServer.ok("follow", 0);
		}
		Db.insert("follows", new JSONObject().put("uid", uid).put("fuid", target)
				.put("time", MzServer.now()));
		Messages.followed(user, target);
		return MzServer.ok("follow", 1);
	}

	private static Object relations(Request request) throws Exception {
		String uid = request.param("uid");
		if (uid.isEmpty()) {
			uid = request.uid();
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (uid != null) {
			boolean fans = !"1".equals(request.param("type"));
			List<JSONObject> follows = new ArrayList<JSONObject>(Db.where("follows", fans ? "fuid" : "uid", uid));
			Collections.reverse(follows);
			String me = request.uid();
			for (JSONObject follow : follows) {
				String other = follow.optString(fans ? "uid" : "fuid");
				JSONObject user = Db.find("users", "uid", other);
				if (user != null) {
					rows.add(new JSONObject().put("uid", other).put("username", user.optString("username"))
							.put("avatar80", user.optString("avatar80", user.optString("avatar200")))
							.put("level", user.optInt("level"))
							.put("watch", me != null && follows(me, other) ? 1 : 0));
				}
			}
		}
		return Profile.page(request, rows).put("status", 0);
	}
}
