/*
 * Server replacement (stubs/): the part of Weibo's Open API the app calls itself (api.weibo.com), answered for the
 * Weibo sign-in stand-in's test identity (com.sina.weibo.sdk.auth.sso.SsoHandler), which this server reads, so the
 * profile matches whoever sign-in signed in; and the status with a picture that WeiboUtil.upload posts
 * (/2/statuses/upload.json), kept in the weibo_statuses table.
 */
package mzserver;

import org.json.JSONObject;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class Weibo {

	public static void register() {
		// The profile of the user with this uid: the app reads name and gender ("m", "f" or "n").
		MzServer.on("/2/users/show.json", request -> {
			// Unlike Weibo's users/show.json, which needs an access_token, this stub checks none.
			// It also sends back only these four fields, where Weibo returns the whole user
			// object.
			if (!request.param("uid").equals(SsoHandler.testUid)) {
				return new JSONObject().put("error", "User does not exists!").put("error_code", 20003)
						.put("request", request.path);
			}
			return new JSONObject().put("idstr", SsoHandler.testUid).put("screen_name", SsoHandler.testName)
					.put("name", SsoHandler.testName).put("gender", SsoHandler.testGender);
		});
		// A new status with a picture (WeiboUtil.upload) by the user whose token (auth, from the sign-in) it sends:
		// kept in weibo_statuses {id, sina_uid, text, pic (the picture's URL)}; answered with the status, as Weibo.
		MzServer.on("/2/statuses/upload.json", request -> {
			JSONObject user = request.param("access_token").isEmpty() ? null
					: Db.find("users", "auth", request.param("access_token"));
			if (user == null || !request.files.containsKey("pic")) {
				return new JSONObject().put("error", user == null ? "invalid_access_token" : "pic is required")
						.put("error_code", user == null ? 21332 : 10016).put("request", request.path);
			}
			JSONObject status = Db.insert("weibo_statuses", new JSONObject().put("sina_uid", user.optString("sina_uid"))
					.put("text", request.param("status")).put("pic", Pictures.store(request.files.get("pic"), "weibo")));
			return new JSONObject().put("id", status.getString("id")).put("text", status.getString("text"))
					.put("original_pic", status.getString("pic"))
					.put("user", new JSONObject().put("id", user.optString("sina_uid")).put("name", user.optString("sinaname")));
		});
	}
}
