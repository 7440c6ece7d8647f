/*
 * Holds one entry of the free-trial list read from a single JSON object. Status, counts and coins
 * are ints and the rest are strings, and nothing changes after construction.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One product of the free-trial list; status 0 未开始, 1 申请中, 2 申请结束, 3 点评中 (as TRYFragment shows them).
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class TrialProduct {

	private String id;
	private String pid;
	private int status;
	private String pic;
	private String name;
	private String left;
	private int number;
	private int total;
	private int coins;

	public TrialProduct(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		pid = jsonObject.optString("pid");
		// A missing or non-numeric status reads as 0, the same value as a trial that has not
		// started.
		status = jsonObject.optInt("status");
		pic = jsonObject.optString("pic");
		name = jsonObject.optString("name");
		// left is kept as the string sent, not parsed into a count.
		left = jsonObject.optString("left");
		number = jsonObject.optInt("number");
		total = jsonObject.optInt("total");
		coins = jsonObject.optInt("coins");
	}

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public int getStatus() {
		return status;
	}

	public String getPic() {
		return pic;
	}

	public String getName() {
		return name;
	}

	public String getLeft() {
		return left;
	}

	public int getNumber() {
		return number;
	}

	public int getTotal() {
		return total;
	}

	public int getCoins() {
		return coins;
	}
}
