/*
 * Reads every field once in the constructor with the org.json opt getters and afterwards only
 * exposes them through getters. Each instance is therefore a fixed snapshot of one row from the
 * server. Several keys differ from the field names they fill. Some numeric-looking values, such as
 * top, hot, watch and age, are kept as the strings sent, while others are read as ints.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the home page's question lists (questions?type=…), built from the server's JSON like Question.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class CommonEntity {

	private int id;
	private String tip;
	private String uid;
	private String username;
	private String level;
	private String avatar;
	private String time;
	private String content;
	private int answers;
	private String pic;
	private String top;
	private String tag;
	private String turl;
	private String curl;
	private int category;
	private String type;
	private int nick;
	private int area;
	private String area_name;
	private String address;
	private String skin;
	private String skin1;
	private String age;
	private String watch;
	private int atype;
	private String hot;
	private int reward;
	private String videoID;
	private int videoStatus;
	private String videoPic;
	private String videoUrl;
	private String[] smallPics;

	public CommonEntity(JSONObject jsonObject) {
		// optInt gives 0 when id is missing or cannot be read as a number.
		id = jsonObject.optInt("id");
		tip = jsonObject.optString("tip");
		uid = jsonObject.optString("uid");
		username = jsonObject.optString("username");
		level = jsonObject.optString("level");
		// The avatar field is filled from the avatar80 key, not from avatar.
		avatar = jsonObject.optString("avatar80");
		time = jsonObject.optString("time");
		content = jsonObject.optString("content");
		answers = jsonObject.optInt("answers");
		pic = jsonObject.optString("pic");
		top = jsonObject.optString("top");
		tag = jsonObject.optString("tag");
		turl = jsonObject.optString("turl");
		curl = jsonObject.optString("curl");
		category = jsonObject.optInt("category");
		// type is kept as a string, unlike the numeric category, nick and area read around it.
		type = jsonObject.optString("type");
		nick = jsonObject.optInt("nick");
		area = jsonObject.optInt("area");
		area_name = jsonObject.optString("area_name");
		address = jsonObject.optString("address");
		skin = jsonObject.optString("skin");
		skin1 = jsonObject.optString("skin1");
		age = jsonObject.optString("age");
		watch = jsonObject.optString("watch");
		atype = jsonObject.optInt("atype");
		hot = jsonObject.optString("hot");
		reward = jsonObject.optInt("reward");
		// The video fields come from the short keys vid, vstatus, vpic and vurl.
		videoID = jsonObject.optString("vid");
		videoStatus = jsonObject.optInt("vstatus");
		videoPic = jsonObject.optString("vpic");
		videoUrl = jsonObject.optString("vurl");
		// Like Question: only an absent "pics" key leaves the pictures null.
		JSONArray jsonArray = jsonObject.optJSONArray("pics");
		if (jsonArray != null) {
			// Sized from the array, so an empty pics array gives an empty array that is not null.
			smallPics = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element's "pic" value is copied in the server's order.
				smallPics[i] = jsonArray.optJSONObject(i).optString("pic");
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getTip() {
		return tip;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getLevel() {
		return level;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getAnswers() {
		return answers;
	}

	public String getPic() {
		return pic;
	}

	public String getTop() {
		return top;
	}

	public String getTag() {
		return tag;
	}

	public String getTurl() {
		return turl;
	}

	public String getCurl() {
		return curl;
	}

	public int getCategory() {
		return category;
	}

	public String getType() {
		return type;
	}

	public int getNick() {
		return nick;
	}

	public int getArea() {
		return area;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getAddress() {
		return address;
	}

	public String getSkin() {
		return skin;
	}

	public String getSkin1() {
		return skin1;
	}

	public String getAge() {
		return age;
	}

	public String getWatch() {
		return watch;
	}

	public int getAtype() {
		return atype;
	}

	public String getHot() {
		return hot;
	}

	public int getReward() {
		return reward;
	}

	public String getVideoID() {
		return videoID;
	}

	public int getVideoStatus() {
		return videoStatus;
	}

	public String getVideoPic() {
		return videoPic;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Returns the array itself. It is null when the reply had no pics key, so callers check for
	 * null before reading its length.
	 */
	public String[] getSmallPics() {
		return smallPics;
	}
}
