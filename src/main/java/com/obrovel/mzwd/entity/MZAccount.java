/*
 * Builds an account from a JSON object, reading every field with opt* calls so missing keys leave
 * empty strings or 0. getExpired normalizes the expiry value into a number-like string the first
 * time it is read and keeps the result in the field. Every other method simply gets or sets a
 * stored value.
 */
package com.obrovel.mzwd.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MZAccount {
	private String uid;
	private String userName;
	private String sinaName;
	private String sinaId;
	private String auth;
	private String qqName;
	private String openId;
	private String qqToken;
	private String expired;
	private String type;
	private int coins;// 余额

	
	/**
	 * A null object is accepted and leaves all string fields null and coins 0.
	 */
	public MZAccount(JSONObject jsonObject){
		if (jsonObject!=null) {
			uid = jsonObject.optString("uid");
			userName = jsonObject.optString("username");
			sinaName = jsonObject.optString("sinaname");
			sinaId = jsonObject.optString("sinaid");
			auth = jsonObject.optString("auth");
			qqName = jsonObject.optString("qqname");
			openId = jsonObject.optString("openid");
			qqToken = jsonObject.optString("token");
			expired = jsonObject.optString("expired");
			type = jsonObject.optString("type");
			coins = jsonObject.optInt("coins");
		}
	}
	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getSinaName() {
		return sinaName;
	}

	public String getSinaId() {
		return sinaId;
	}

	public String getAuth() {
		return auth;
	}

	public String getQqName() {
		return qqName;
	}

	public String getOpenId() {
		return openId;
	}

	public String getQqToken() {
		return qqToken;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setSinaName(String sinaName) {
		this.sinaName = sinaName;
	}

	public void setSinaId(String sinaId) {
		this.sinaId = sinaId;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setQqName(String qqName) {
		this.qqName = qqName;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}

	/**
	 * Rewrites the field as it reads it. Null or empty becomes "0". A value containing "-" is
	 * parsed with the pattern "yyyy-MM-dd HH:mm:ss S" and replaced by its epoch milliseconds as
	 * text, so later calls return that number unchanged. Any other value, such as "12345", is
	 * returned as is.
	 */
	public String getExpired() {
		if (TextUtils.isEmpty(expired)) {
			expired = "0";
		}
		else if (expired.contains("-")) {
			// SimpleDateFormat built this way uses the device's default locale and time zone, so
			// the same text can give different milliseconds on different devices.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss S");
			try {
				Date date = dateFormat.parse(expired);
				expired = date.getTime() + "";
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return expired;
	}

	public void setExpired(String expired) {
		this.expired = expired;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

}
