/*
 * Copies seven values out of one JSON object in the constructor and then exposes them read-only.
 * id, delivery and deliveryid stay strings, so any digits in them are kept exactly as sent. coins
 * and status are read as ints.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One exchange of coins for goods, with its delivery.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class ExchangeRecord {

	private String id;
	private String pic;
	private String title;
	private int coins;
	private int status;
	private String delivery;
	private String deliveryid;

	public ExchangeRecord(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		pic = jsonObject.optString("pic");
		title = jsonObject.optString("title");
		coins = jsonObject.optInt("coins");
		// status is an int code whose meanings are not set in this class; a missing value reads as
		// 0.
		status = jsonObject.optInt("status");
		delivery = jsonObject.optString("delivery");
		deliveryid = jsonObject.optString("deliveryid");
	}

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public int getCoins() {
		return coins;
	}

	public int getStatus() {
		return status;
	}

	public String getDelivery() {
		return delivery;
	}

	public String getDeliveryid() {
		return deliveryid;
	}
}
