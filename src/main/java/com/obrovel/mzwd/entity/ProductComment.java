/*
 * Copies one review object's fields in the constructor and turns its pics array of objects into a
 * plain string array. votes and voted are the only fields with setters, so they alone can change
 * after loading. All other fields stay as they were read.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One review of a product: who wrote it, the score, text, pictures and votes.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class ProductComment {

	private String id;
	private String uid;
	private String userName;
	private String skin;
	private String age;
	private int highLight;
	private int votes;
	private int voted;
	private String score;
	private String content;
	private String[] pics;

	public ProductComment(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		uid = jsonObject.optString("uid");
		userName = jsonObject.optString("username");
		skin = jsonObject.optString("skin");
		age = jsonObject.optString("age");
		// highlight is read as an int, 0 when absent.
		highLight = jsonObject.optInt("highlight");
		votes = jsonObject.optInt("votes");
		voted = jsonObject.optInt("voted");
		// The score is kept as the string sent, not parsed into a number.
		score = jsonObject.optString("score");
		content = jsonObject.optString("content");
		JSONArray jsonArray = jsonObject.optJSONArray("pics");
		// Unlike CommonEntity, pics is never null: an absent array gives a zero-length one, and
		// the loop below then runs zero times.
		pics = new String[jsonArray == null ? 0 : jsonArray.length()];
		for (int i = 0; i < pics.length; i++) {
			// Each element's "pic" value is copied in array order.
			pics[i] = jsonArray.optJSONObject(i).optString("pic");
		}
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

	public String getSkin() {
		return skin;
	}

	public String getAge() {
		return age;
	}

	public int getHighLight() {
		return highLight;
	}

	public int getVotes() {
		return votes;
	}

	/**
	 * The setters change only this object; nothing here sends the new value anywhere.
	 */
	public void setVotes(int votes) {
		this.votes = votes;
	}

	public int getVoted() {
		return voted;
	}

	public void setVoted(int voted) {
		this.voted = voted;
	}

	public String getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public String[] getPics() {
		return pics;
	}
}
