/*
 * Holds one vote record read from a single JSON object and only read afterwards through getters.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One vote on the user's answers: who voted, and for which answer.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class VotedMe {

	private String qid;
	private int level;
	private String username;
	private String time;
	private String avatar;
	private String content;
	private String vote;

	public VotedMe(JSONObject jsonObject) {
		qid = jsonObject.optString("qid");
		level = jsonObject.optInt("level");
		username = jsonObject.optString("username");
		time = jsonObject.optString("time");
		// Like the other user rows, the avatar is taken from the avatar80 key.
		avatar = jsonObject.optString("avatar80");
		content = jsonObject.optString("content");
		// vote is kept as a string, so a numeric value arrives as its digits, and a missing key
		// gives "".
		vote = jsonObject.optString("vote");
	}

	public String getQid() {
		return qid;
	}

	public int getLevel() {
		return level;
	}

	public String getUsername() {
		return username;
	}

	public String getTime() {
		return time;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getVote() {
		return vote;
	}
}
