/*
 * Holds the full record of one free-trial product read from a single JSON object. Each field is
 * set once in the constructor and then only read through getters; there are no setters. Field
 * names follow the JSON keys, which is why several keep underscores and why their getters do too.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * A free-trial product in detail: its dates, quota, coins, rules and the user's application.
 * Built from one JSON object; missing string keys become "" and missing numbers 0.
 */
public class TrialDetail {

	private String title;
	private String pic;
	private String raise_start;
	private String raise_end;
	/**
	 * The remaining time arrives as three separate strings kept exactly as sent, so a caller
	 * combines them itself. Absent keys yield empty strings, not "0".
	 */
	private String left_days;
	private String left_hours;
	private String left_minutes;
	private String total;
	/**
	 * Keys read with optInt become 0 when missing or not numeric, so a 0 here cannot be told apart
	 * from an absent value.
	 */
	private int coins;
	private int number;
	private String submit_start;
	private String submit_end;
	private String spec;
	private String intro;
	private String remark;
	private int process;
	private int apply;
	private String pid;

	public TrialDetail(JSONObject jsonObject) {
		title = jsonObject.optString("title");
		pic = jsonObject.optString("pic");
		raise_start = jsonObject.optString("raise_start");
		raise_end = jsonObject.optString("raise_end");
		left_days = jsonObject.optString("left_days");
		left_hours = jsonObject.optString("left_hours");
		left_minutes = jsonObject.optString("left_minutes");
		// total is read as a string here, while TrialProduct reads its total key as an int. A
		// numeric value such as 50 becomes "50".
		total = jsonObject.optString("total");
		coins = jsonObject.optInt("coins");
		number = jsonObject.optInt("number");
		submit_start = jsonObject.optString("submit_start");
		submit_end = jsonObject.optString("submit_end");
		spec = jsonObject.optString("spec");
		intro = jsonObject.optString("intro");
		remark = jsonObject.optString("remark");
		// process and apply are ints here but strings in TrialEntity. Both read 0 when the key is
		// absent.
		process = jsonObject.optInt("process");
		apply = jsonObject.optInt("apply");
		pid = jsonObject.optString("pid");
	}

	public String getTitle() {
		return title;
	}

	public String getPic() {
		return pic;
	}

	public String getRaise_start() {
		return raise_start;
	}

	public String getRaise_end() {
		return raise_end;
	}

	public String getLeft_days() {
		return left_days;
	}

	public String getLeft_hours() {
		return left_hours;
	}

	public String getLeft_minutes() {
		return left_minutes;
	}

	public String getTotal() {
		return total;
	}

	public int getCoins() {
		return coins;
	}

	public int getNumber() {
		return number;
	}

	public String getSubmit_start() {
		return submit_start;
	}

	public String getSubmit_end() {
		return submit_end;
	}

	public String getSpec() {
		return spec;
	}

	public String getIntro() {
		return intro;
	}

	public String getRemark() {
		return remark;
	}

	public int getProcess() {
		return process;
	}

	public int getApply() {
		return apply;
	}

	/** The trial's product, whose page holds its reviews. */
	public String getPid() {
		return pid;
	}
}
