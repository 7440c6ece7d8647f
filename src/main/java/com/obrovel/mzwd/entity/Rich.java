/*
 * Holds one wealth-ranking row read from a single JSON object. It has only getters, so nothing
 * changes after construction.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One row of the wealth ranking; number is the coin amount as digits.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class Rich {

	private String uid;
	private String userName;
	private String avatar;
	private int level;
	private String number;

	public Rich(JSONObject jsonObject) {
		uid = jsonObject.optString("uid");
		userName = jsonObject.optString("username");
		avatar = jsonObject.optString("avatar80");
		level = jsonObject.optInt("level");
		// The coins key is read with optString, so a numeric value comes back as its digits. For
		// example, 1200 gives "1200", and a missing key gives "".
		number = jsonObject.optString("coins");
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getLevel() {
		return level;
	}

	public String getNumber() {
		return number;
	}
}
