/*
 * Replacement (stubs/) for the company library cn.hers.android.constant: the analytics agent, of which the app
 * only asks getUid, a stable id for this install (made once, kept in SharedPreferences).
 */
package cn.hers.android.constant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HersAgent {

	public static synchronized String getUid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("hers_agent", Context.MODE_PRIVATE);
		String uid = preferences.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			preferences.edit().putString("uid", uid).commit();
		}
		return uid;
	}
}
