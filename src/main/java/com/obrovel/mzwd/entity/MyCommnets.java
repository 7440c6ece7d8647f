/*
 * Reads one product's id, name, picture, average score and review count from a JSON object in the
 * constructor, and keeps them read-only.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One product with its review score and number of reviews.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class MyCommnets {

	private String id;
	private String name;
	private String pic;
	private float score;
	private int comments;

	public MyCommnets(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		pic = jsonObject.optString("pic");
		// optDouble with a default of 0 gives 0 for a missing or non-numeric score. The double is
		// then narrowed to a float, so a score of 4.5 stays 4.5.
		score = (float) jsonObject.optDouble("score", 0);
		comments = jsonObject.optInt("comments");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public float getScore() {
		return score;
	}

	public int getComments() {
		return comments;
	}
}
