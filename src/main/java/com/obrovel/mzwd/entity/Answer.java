/*
 * Builds one answer from a JSON object, reading every field with opt* calls so missing keys leave
 * empty strings or 0 instead of throwing. When a nested "replied" object exists it fills the
 * a-prefixed fields and two parallel arrays of reply pictures. After construction, the other
 * methods only get or set the stored values.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class Answer {

	private String id;
	private String qid;
	private String uid;
	private String userName;
	private String content;
	private String avatarUrl;
	private String time;
	private String votes;
	private String voted;
	private String auid;
	private String aid;
	private String acontent;
	private String auserName;
	private int auserLevel;
	private String aavatarUrl;
	private int userLevel;
	private String floor;

	private String skin;
	private String age;
	private String avatar;
	private JSONArray pics;

	private int accept;
	private int report;

	private String[] replySmallPics;
	private String[] replyBigPics;

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	/**
	 * jsonObject must be non-null. Several keys differ from their field names: "username" fills
	 * userName, "level" fills userLevel, "avatar80" fills avatarUrl, and "best" fills accept.
	 */
	public Answer(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		qid = jsonObject.optString("qid");
		uid = jsonObject.optString("uid");
		userName = jsonObject.optString("username");
		userLevel = jsonObject.optInt("level");
		content = jsonObject.optString("content");
		avatarUrl = jsonObject.optString("avatar80");
		time = jsonObject.optString("time");
		votes = jsonObject.optString("votes");
		voted = jsonObject.optString("voted");
		age = jsonObject.optString("age");
		skin = jsonObject.optString("skin");
		avatar = jsonObject.optString("avatar");
		report = jsonObject.optInt("report");
		accept = jsonObject.optInt("best");
		floor = jsonObject.optString("floor");
		// Kept as the raw array; it is null when "pics" is absent or not an array.
		pics = jsonObject.optJSONArray("pics");
		// Without "replied", aid, auid, acontent, auserName, aavatarUrl and both reply picture
		// arrays stay null, and auserLevel stays 0.
		JSONObject reply = jsonObject.optJSONObject("replied");
		if (reply != null) {
			aid = reply.optString("id");
			auid = reply.optString("uid");
			acontent = reply.optString("content");
			auserName = reply.optString("username");
			auserLevel = reply.optInt("level");
			aavatarUrl = reply.optString("avatar80");
			JSONArray replyPics = reply.optJSONArray("pics");
			// The arrays are allocated only for a non-empty list, so their getters return null for
			// both a missing and an empty "pics".
			if (replyPics != null && replyPics.length() > 0) {
				replySmallPics = new String[replyPics.length()];
				replyBigPics = new String[replyPics.length()];
				// Index i of both arrays comes from the same element; for [{"pic":"s","big":"b"}]
				// replySmallPics is ["s"] and replyBigPics is ["b"].
				for (int i = 0; i < replyPics.length(); i++) {
					JSONObject object = replyPics.optJSONObject(i);
					replySmallPics[i] = object.optString("pic");
					replyBigPics[i] = object.optString("big");
				}
			}
		}
	}

	public String[] getReplySmallPics() {
		return replySmallPics;
	}

	public void setReplySmallPics(String[] replySmallPics) {
		this.replySmallPics = replySmallPics;
	}

	public String[] getReplyBigPics() {
		return replyBigPics;
	}

	public void setReplyBigPics(String[] replyBigPics) {
		this.replyBigPics = replyBigPics;
	}

	public JSONArray getPics() {
		return pics;
	}

	public void setPics(JSONArray pics) {
		this.pics = pics;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getId() {
		return id;
	}

	public String getQid() {
		return qid;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getTime() {
		return time;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getVoted() {
		return voted;
	}

	public void setVoted(String voted) {
		this.voted = voted;
	}

	public String getAid() {
		return aid;
	}

	public String getAuid() {
		return auid;
	}

	public String getAcontent() {
		return acontent;
	}

	public String getAuserName() {
		return auserName;
	}

	public String getAavatarUrl() {
		return aavatarUrl;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public int getAuserLevel() {
		return auserLevel;
	}

	public int getReport() {
		return report;
	}

	public void setReport(int report) {
		this.report = report;
	}

	public int getAccept() {
		return accept;
	}

	public void setAccept(int accept) {
		this.accept = accept;
	}

}
