/*
 * Builds one question from a JSON object. It reads author, content, topic, age group, vote state,
 * reward, picture pairs and short-video fields. Every value comes through opt* calls, so a missing
 * key leaves an empty string or 0 instead of throwing. After construction, the other methods only
 * get or set the stored values. Unlike Answer, votes and voted are stored as ints here, so code
 * that handles both types must convert between them.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class Question {

	private String id;
	private String uid;
	private String userName;
	private String content;
	private String top;
	private String avatarUrl;
	private int answerNumber; // 回答数
	private String time;
	private int userLevel;

	private String collected;

	private String skin;
	private String age;
	private String avatar;
	private String clicks;// 浏览人数
	private JSONArray spreads;
	private int reward;

	private String cid; // 话题ID
	private String cname; // 话题名称
	private int age_id; // 母婴龄ID
	private String age_name; // 母婴龄名称
	private String age_pic; // 母婴龄icon
	private int votes; // 顶数量
	private int voted; // 是否已顶

	private String[] smallPics;
	private String[] bigPics;

	// ===========小视频=============
	private String videoID; // 小视频ID
	private int videoStatus;// 小视频状态
	private String videoPic;// 小视频图像
	private String videoUrl;// 小视频地址

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}

	public int getVoted() {
		return voted;
	}

	public void setVoted(int voted) {
		this.voted = voted;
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

	/**
	 * jsonObject must be non-null. Key names differ from field names in several places: "answers"
	 * fills answerNumber, "collect" fills collected, "avatar80" fills avatarUrl, and the video
	 * fields read "vid", "vstatus", "vpic" and "vurl".
	 */
	public Question(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		uid = jsonObject.optString("uid");
		userName = jsonObject.optString("username");
		userLevel = jsonObject.optInt("level");
		content = jsonObject.optString("content");
		top = jsonObject.optString("top");
		avatarUrl = jsonObject.optString("avatar80");
		answerNumber = jsonObject.optInt("answers");
		time = jsonObject.optString("time");
		collected = jsonObject.optString("collect");
		age = jsonObject.optString("age");
		skin = jsonObject.optString("skin");
		avatar = jsonObject.optString("avatar");
		clicks = jsonObject.optString("clicks");

		reward = jsonObject.optInt("reward");

		cid = jsonObject.optString("cid");
		cname = jsonObject.optString("cname");
		age_id = jsonObject.optInt("age_id");
		age_name = jsonObject.optString("age_name");
		age_pic = jsonObject.optString("age_pic");
		votes = jsonObject.optInt("votes"); // 顶数量
		voted = jsonObject.optInt("voted"); // 是否已顶
		// Kept as the raw array; it is null when "spreads" is absent or not an array.
		spreads = jsonObject.optJSONArray("spreads");

		// The arrays are allocated whenever "pics" is an array, so an empty list gives length-0
		// arrays. Only a missing or non-array "pics" leaves them null, which differs from Answer's
		// reply pictures.
		JSONArray jsonArray = jsonObject.optJSONArray("pics");
		if (jsonArray != null) {
			smallPics = new String[jsonArray.length()];
			bigPics = new String[jsonArray.length()];
			// smallPics and bigPics are parallel: for [{"pic":"s","big":"b"}] index 0 holds "s"
			// and "b".
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				smallPics[i] = object.optString("pic");
				bigPics[i] = object.optString("big");
			}
		}

		// A missing video leaves videoID, videoPic and videoUrl empty and videoStatus 0.
		videoID = jsonObject.optString("vid");
		videoStatus = jsonObject.optInt("vstatus");
		videoPic = jsonObject.optString("vpic");
		videoUrl = jsonObject.optString("vurl");
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public int getAge_id() {
		return age_id;
	}

	public void setAge_id(int age_id) {
		this.age_id = age_id;
	}

	public String getAge_name() {
		return age_name;
	}

	public void setAge_name(String age_name) {
		this.age_name = age_name;
	}

	public String getAge_pic() {
		return age_pic;
	}

	public void setAge_pic(String age_pic) {
		this.age_pic = age_pic;
	}

	public JSONArray getSpreads() {
		return spreads;
	}

	public void setSpreads(JSONArray spreads) {
		this.spreads = spreads;
	}

	public int getReward() {
		return reward;
	}

	/**
	 * Returns the field itself, so a caller that changes an element changes this question's data.
	 */
	public String[] getBigPics() {
		return bigPics;
	}

	public String getClicks() {
		return clicks;
	}

	public void setClicks(String clicks) {
		this.clicks = clicks;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getId() {
		return id;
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

	public String getTop() {
		return top;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getAnswerNumber() {
		return answerNumber;
	}

	public String getTime() {
		return time;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public int getUserLevel() {
		return userLevel;
	}

	/**
	 * Returns the field itself, like getBigPics, and the two arrays share indices.
	 */
	public String[] getSmallPics() {
		return smallPics;
	}

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}

	public String getVideoPic() {
		return videoPic;
	}

	public void setVideoPic(String videoPic) {
		this.videoPic = videoPic;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}
