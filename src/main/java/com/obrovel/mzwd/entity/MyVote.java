/*
 * Copies one voted answer's question id, the voter's level, avatar and name, the time, and the
 * answer and question text from a JSON object; nothing changes after construction.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One answer the user voted for, with its question.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class MyVote {

	private String qid;
	private int level;
	private String avatar;
	private String userName;
	private String time;
	private String content;
	private String qcontent;

	public MyVote(JSONObject jsonObject) {
		qid = jsonObject.optString("qid");
		// level is read as an int here, whereas CommonEntity keeps its level as a string.
		level = jsonObject.optInt("level");
		// avatar is filled from the avatar80 key.
		avatar = jsonObject.optString("avatar80");
		userName = jsonObject.optString("username");
		time = jsonObject.optString("time");
		content = jsonObject.optString("content");
		qcontent = jsonObject.optString("qcontent");
	}

	public String getQid() {
		return qid;
	}

	public int getLevel() {
		return level;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getQcontent() {
		return qcontent;
	}
}
