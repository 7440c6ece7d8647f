/*
 * Copies the fields of one message object in the constructor. old is the only field with a setter,
 * so it is the only value that can change after construction. Every other value stays as it was
 * read.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One message of the message list: who did what (type 1 answered, 2 replied, 3 voted, 4 system, 5 wealth, 6 fan, 7 trial, 9 egg, 10 friend egg) and when.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class Message {

	private String id;
	private int type;
	private String old;
	private String avatarUrl;
	private String userName;
	private String time;
	private String answer;
	private String question;
	private String reply;
	private String vote;
	private String content;
	private String qid;
	private int system_gid;
	private String token;

	public Message(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		// Read as an int and matched against the codes listed above; an absent type gives 0, which
		// is none of them.
		type = jsonObject.optInt("type");
		old = jsonObject.optString("old");
		// avatarUrl is filled from the avatar80 key.
		avatarUrl = jsonObject.optString("avatar80");
		userName = jsonObject.optString("username");
		time = jsonObject.optString("time");
		answer = jsonObject.optString("answer");
		question = jsonObject.optString("question");
		reply = jsonObject.optString("reply");
		vote = jsonObject.optString("vote");
		content = jsonObject.optString("content");
		qid = jsonObject.optString("qid");
		// Read as an int, unlike the string fields around it; 0 when absent.
		system_gid = jsonObject.optInt("system_gid");
		token = jsonObject.optString("token");
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getOld() {
		return old;
	}

	/**
	 * The only setter; changing old affects just this object.
	 */
	public void setOld(String old) {
		this.old = old;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getReply() {
		return reply;
	}

	public String getVote() {
		return vote;
	}

	public String getContent() {
		return content;
	}

	public String getQid() {
		return qid;
	}

	public int getSystem_gid() {
		return system_gid;
	}

	public String getToken() {
		return token;
	}
}
