/*
 * Copies one product's fields from the top-level object of the reply in the constructor, and
 * exposes them read-only. Only the review count is read as a number. Every other value, price and
 * score included, is kept as the string sent.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * A product: name, picture, price, size, efficacy, score and review count (the top level of brand_product's reply).
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class ProductDetail {

	private String id;
	private String name;
	private String pic;
	private String price;
	private String size;
	private String efficacy;
	private int commentNumber;
	private String score;
	private String introduction;

	public ProductDetail(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		pic = jsonObject.optString("pic");
		price = jsonObject.optString("price");
		size = jsonObject.optString("size");
		efficacy = jsonObject.optString("efficacy");
		// commentNumber is read from the comment_number key and introduction from the intro key.
		commentNumber = jsonObject.optInt("comment_number");
		score = jsonObject.optString("score");
		introduction = jsonObject.optString("intro");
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

	public String getPrice() {
		return price;
	}

	public String getSize() {
		return size;
	}

	public String getEfficacy() {
		return efficacy;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public String getScore() {
		return score;
	}

	public String getIntroduction() {
		return introduction;
	}
}
