/*
 * Holds one fan or followed-user row read from a single JSON object. Every field except watch is
 * fixed once the constructor has run.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One fan or followed user of the relations list.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class RelationFriend {

	private String uid;
	private String userName;
	private String avatar;
	private int level;
	private int watch;

	public RelationFriend(JSONObject jsonObject) {
		uid = jsonObject.optString("uid");
		userName = jsonObject.optString("username");
		// The avatar comes from the avatar80 key. A missing key leaves an empty string rather than
		// null.
		avatar = jsonObject.optString("avatar80");
		level = jsonObject.optInt("level");
		watch = jsonObject.optInt("watch");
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

	public int getWatch() {
		return watch;
	}

	/**
	 * This is the only setter. Callers can change watch in place without building a new object
	 * from JSON.
	 */
	public void setWatch(int watch) {
		this.watch = watch;
	}
}
