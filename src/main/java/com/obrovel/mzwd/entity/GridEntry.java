/*
 * Holds the "pic" and "big" strings of one picture entry read from a JSON object; a missing key
 * yields an empty string.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

public class GridEntry {
	private String big;
	private String pic;

	public GridEntry(JSONObject jsonObject) {
		pic = jsonObject.optString("pic");
		big = jsonObject.optString("big");
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}

}
