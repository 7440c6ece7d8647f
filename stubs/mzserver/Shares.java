/*
 * Server replacement (stubs/): the share area. The app tells the server of each share made on Sina Weibo (type 1),
 * Tencent Weibo (2) or to a QQ friend (3) (ShareUtil.shareRecord), and after a share from the egg share dialog asks
 * for the coins that share earns (Util.getSharedCoinsNumber, which shows "number"). State:
 *   shares   one share: uid, type, time (ms)
 *   users    coins: an egg share earns SHARE_COINS, up to DAY_LIMIT a day (then 0), moved by Accounts.addCoins
 *            under the kind "share" (GoldActivity counts it as "other")
 */
package mzserver;

import java.time.LocalDate;

import org.json.JSONObject;

public class Shares {

	static final int SHARE_COINS = 5;
	static final int DAY_LIMIT = 20;

	public static void register() {
		// Records a share of the user uid= (else the signed-in user); answers how many shares that user has made.
		MzServer.on("/mobile/sharerecord", request -> {
			String uid = request.param("uid");
			if (uid.isEmpty() || uid.equals("null")) {
				uid = request.uid();
			}
			if (uid == null) {
				return MzServer.error("请先登录");
			}
			Db.insert("shares", new JSONObject().put("uid", uid).put("type", request.intParam("type", 0))
					.put("time", System.currentTimeMillis()));
			return MzServer.ok("count", Db.where("shares", "uid", uid).size());
		});
		// Gives the signed-in user the coins of one egg share, within the day's limit.
		MzServer.on("/mobile/sharecoins", request -> {
			JSONObject user = request.user();
			if (user == null) {
				return MzServer.error("请先登录").put("number", 0);
			}
			String day = LocalDate.now().toString();
			int today = 0;
			for (JSONObject move : Db.where("coinlog", "uid", user.optString("uid"))) {
				if ("share".equals(move.optString("kind")) && day.equals(move.optString("day"))) {
					today += move.optInt("amount");
				}
			}
			int number = Math.max(0, Math.min(SHARE_COINS, DAY_LIMIT - today));
			if (number > 0) {
				Accounts.addCoins(user, "share", number);
			}
			return MzServer.ok("number", number);
		});
	}
}
