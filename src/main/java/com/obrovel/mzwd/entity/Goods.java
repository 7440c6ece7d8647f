/*
 * Copies a good's id, type, price in coins, title, its small and big values and its number from
 * one JSON object; the instance never changes afterwards.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One good of the coin store: type 0 is a good sent by post, other types an egg.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class Goods {

	private String id;
	private int type;
	private int coins;
	private String title;
	private String small;
	private String big;
	private int number;

	public Goods(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		// Because only type 0 marks a posted good, a missing type also reads as a posted good.
		type = jsonObject.optInt("type");
		coins = jsonObject.optInt("coins");
		title = jsonObject.optString("title");
		small = jsonObject.optString("small");
		big = jsonObject.optString("big");
		number = jsonObject.optInt("number");
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public int getCoins() {
		return coins;
	}

	public String getTitle() {
		return title;
	}

	public String getSmall() {
		return small;
	}

	public String getBig() {
		return big;
	}

	public int getNumber() {
		return number;
	}
}
