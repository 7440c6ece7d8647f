/*
 * Server replacement (stubs/): the part of Weibo's Open API the app calls itself (api.weibo.com), answered for the
 * Weibo sign-in stand-in's test identity (com.sina.weibo.sdk.auth.sso.SsoHandler), which this server reads, so the
 * profile matches whoever sign-in signed in.
 */
package mzserver;

import org.json.JSONObject;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class Weibo {

	public static void register() {
		// The profile of the user with this uid: the app reads name and gender ("m", "f" or "n").
		MzServer.on("/2/users/show.json", request -> {
			if (!request.param("uid").equals(SsoHandler.testUid)) {
				return new JSONObject().put("error", "User does not exists!").put("error_code", 20003)
						.put("request", request.path);
			}
			return new JSONObject().put("idstr", SsoHandler.testUid).put("screen_name", SsoHandler.testName)
					.put("name", SsoHandler.testName).put("gender", SsoHandler.testGender);
		});
	}
}
