/*
 * Server replacement (stubs/): the settings area. Binding a second sign-in account to the signed-in user and
 * undoing it (SettingFragment, MZQQUtil, MZSinaWeiBoUtil), the coins for inviting friends (QQfriendFragment,
 * WXEntryActivity), the newest Android release (CheckVersion) and the feedback sent from Umeng feedback's
 * replacement (com.umeng.fb.FeedbackActivity). State:
 *   users            QQ: openid, qqname, token, expired; Weibo: sina_uid, sinaid, sinaname, auth, secret (as
 *                    Accounts' sign-in sets them)
 *   invites          one invitation: uid, type ("qq", "weixin"), day (yyyy-MM-dd), coins (what it earned)
 *   android_versions a release (seeded): versionCode (int), versionName, url (download), description
 *   feedbacks        one feedback text: uid, content, time
 */
package mzserver;

import java.time.LocalDate;

import org.json.JSONObject;

import mzserver.MzServer.Request;

public class Settings {

	/** The coins an invitation earns, up to INVITE_DAY_LIMIT a day ("最多获得20金币"). */
	static final int INVITE_COINS = 5;
	static final int INVITE_DAY_LIMIT = 20;

	/** The users keys of a QQ and of a Weibo account. */
	private static final String[] QQ_KEYS = { "openid", "qqname", "token", "expired" };
	private static final String[] WEIBO_KEYS = { "sina_uid", "sinaid", "sinaname", "auth", "secret" };

	public static void register() {
		// Binds a QQ (target=qq: openid, nickname, token, expired or expires_in) or Weibo account (target=weibo:
		// sina_uid, username, auth, secret) to the signed-in user; one bound to another user is refused.
		MzServer.on("/mobile/bind", Settings::bind);
		// Unbinds the signed-in user's second account: Weibo from a QQ user, QQ from a Weibo user.
		MzServer.on("/mobile/unbind", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			String[] keys = "qq".equals(user.optString("type")) ? WEIBO_KEYS : QQ_KEYS;
			if (user.optString(keys[0]).isEmpty()) {
				return MzServer.error("还没有绑定账号");
			}
			for (String key : keys) {
				user.put(key, "");
			}
			return MzServer.ok();
		});
		// An invitation sent (type=qq or weixin): its coins ("number", 0 once the day's limit is reached).
		MzServer.on("/mobile/txinvite", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			String today = LocalDate.now().toString();
			int earned = 0;
			for (JSONObject invite : Db.where("invites", "uid", user.optString("uid"))) {
				if (today.equals(invite.optString("day"))) {
					earned += invite.optInt("coins");
				}
			}
			int coins = Math.min(INVITE_COINS, INVITE_DAY_LIMIT - earned);
			Db.insert("invites", new JSONObject().put("uid", user.optString("uid")).put("type", request.param("type"))
					.put("day", today).put("coins", coins));
			if (coins > 0) {
				Accounts.addCoins(user, "friend", coins);
			}
			return MzServer.ok("number", coins);
		});
		// A feedback text (content) of the signed-in user, kept as a feedbacks row.
		MzServer.on("/mobile/feedback", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录");
			}
			Db.insert("feedbacks", new JSONObject().put("uid", user.optString("uid"))
					.put("content", request.param("content")).put("time", MzServer.now()));
			return MzServer.ok();
		});
		// The newest release, as CheckVersion reads it.
		MzServer.on("/mobile/android_version", request -> {
			JSONObject newest = new JSONObject().put("versionCode", 0);
			for (JSONObject release : Db.table("android_versions")) {
				if (release.optInt("versionCode") > newest.optInt("versionCode")) {
					newest = release;
				}
			}
			return new JSONObject(newest.toString()).put("status", 0);
		});
	}

	private static Object bind(Request request) throws Exception {
		JSONObject user = request.user();
		if (user == null) {
			return MzServer.error("请先登录");
		}
		boolean qq = "qq".equals(request.param("target"));
		if (!qq && !"weibo".equals(request.param("target"))) {
			return MzServer.error("绑定失败");
		}
		String id = request.param(qq ? "openid" : "sina_uid");
		if (id.isEmpty()) {
			return MzServer.error("绑定失败");
		}
		JSONObject owner = Db.find("users", qq ? "openid" : "sina_uid", id);
		if (owner != null && owner != user) {
			return MzServer.error(qq ? "该QQ账号已绑定其他用户" : "该新浪微博账号已绑定其他用户");
		}
		if (qq) {
			String expired = request.param("expired").isEmpty() ? request.param("expires_in") : request.param("expired");
			user.put("openid", id).put("qqname", request.param("nickname")).put("token", request.param("token"))
					.put("expired", expired);
		} else {
			user.put("sina_uid", id).put("sinaid", id).put("sinaname", request.param("username"))
					.put("auth", request.param("auth")).put("secret", request.param("secret"));
		}
		return MzServer.ok();
	}
}
