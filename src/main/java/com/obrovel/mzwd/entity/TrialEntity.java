/*
 * Holds one of the user's trial applications read from a single JSON object. Every field is kept
 * as the string optString returns, including process, apply and score, which other entities read
 * as numbers. Nothing changes after construction.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * One of the user's trial applications, with its progress and delivery address.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class TrialEntity {

	private String id;
	/**
	 * id, tid and pid are read from three independent keys. A numeric value in any of them comes
	 * back as its digit string.
	 */
	private String tid;
	private String pid;
	private String process;
	private String pic;
	private String title;
	private String raise_start;
	private String raise_end;
	private String apply;
	private String delivery;
	private String deliveryid;
	private String receiver;
	private String mobile;
	private String district;
	private String address;
	private String score;
	private String content;

	public TrialEntity(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		tid = jsonObject.optString("tid");
		pid = jsonObject.optString("pid");
		process = jsonObject.optString("process");
		pic = jsonObject.optString("pic");
		title = jsonObject.optString("title");
		raise_start = jsonObject.optString("raise_start");
		raise_end = jsonObject.optString("raise_end");
		apply = jsonObject.optString("apply");
		// The delivery and address fields are empty strings when the JSON lacks them, so callers
		// test for "" rather than null.
		delivery = jsonObject.optString("delivery");
		deliveryid = jsonObject.optString("deliveryid");
		receiver = jsonObject.optString("receiver");
		mobile = jsonObject.optString("mobile");
		district = jsonObject.optString("district");
		address = jsonObject.optString("address");
		// A numeric score such as 4 is stored as "4", so comparing it as a number needs parsing
		// first.
		score = jsonObject.optString("score");
		content = jsonObject.optString("content");
	}

	public String getId() {
		return id;
	}

	public String getTid() {
		return tid;
	}

	public String getPid() {
		return pid;
	}

	public String getProcess() {
		return process;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getRaise_start() {
		return raise_start;
	}

	public String getRaise_end() {
		return raise_end;
	}

	public String getApply() {
		return apply;
	}

	public String getDelivery() {
		return delivery;
	}

	public String getDeliveryid() {
		return deliveryid;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}
}
