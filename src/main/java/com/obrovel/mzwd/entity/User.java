/*
 * Holds the profile of a logged-in user as plain string fields, built mostly from a JSON object.
 * The JSONObject constructor copies a fixed set of keys into fields, and every field has a getter
 * and setter pair; user_type is also public. Values are stored exactly as the JSON gives them,
 * with no parsing or validation, so numbers, flags and dates all stay strings. City, province,
 * qqnickname and user_type are never read from JSON and are filled only through their setters.
 */
package com.obrovel.mzwd.entity;

import org.json.JSONObject;

/**
 * 代表登录用户的实体类<br>
 * 
 */
public class User {
	private String uid;
	private String username;
	private String new_notice;
	private String newmessages;
	private String level;
	private String lastactivity;
	private String isavatar;
	private String avatar;
	private String background;
	private String extgroupids;
	private String job;
	private String zone;
	private String skin_age;
	private String skin_type;
	private String answer_notice;
	private String system_notice;
	private String public_diary;
	private String birthday;
	private String url;
	private String rurl;
	private String female;
	/**
	 * The only public field, so callers can read or write it directly as well as through the
	 * accessors; the JSON constructor never sets it, so it stays null until assigned.
	 */
	public String user_type;
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public String getPublic_diary() {
		return public_diary;
	}
	public void setPublic_diary(String public_diary) {
		this.public_diary = public_diary;
	}
	public String getUser_type() {
		return user_type;
	}
	/**
	 * qqnickname is declared just below and is not filled by the JSON constructor, so this returns
	 * null until setQqnickname is called.
	 */
	public String getQqnickname() {
		return qqnickname;
	}
	public void setQqnickname(String qqnickname) {
		this.qqnickname = qqnickname;
	}
	private String qqnickname;
	
	public String getSkin_age() {
		return skin_age;
	}
	public void setSkin_age(String skin_age) {
		this.skin_age = skin_age;
	}
	public String getSkin_type() {
		return skin_type;
	}
	public void setSkin_type(String skin_type) {
		this.skin_type = skin_type;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getJob() {
		return job;
	}
	public void setJob(String job) {
		this.job = job;
	}
	/**
	 * getIsnew and setIsnew read and write new_notice, which the constructor fills from the JSON
	 * key "new", so the accessor names match neither the field nor the key.
	 */
	public String getIsnew() {
		return new_notice;
	}
	public void setIsnew(String new_notice) {
		this.new_notice = new_notice;
	}
	public String getNewmessages() {
		return newmessages;
	}
	public void setNewmessages(String newmessages) {
		this.newmessages = newmessages;
	}

	/**
	 * Each field is copied with optString, which yields an empty string instead of null when a key
	 * is missing. If obj is null, nothing is assigned and every field stays null, so callers must
	 * handle both empty and null values.
	 */
	public User(JSONObject obj) {
		if (obj != null) {
			this.uid = obj.optString("uid");
			this.username = obj.optString("username");
			this.new_notice = obj.optString("new");
			this.newmessages = obj.optString("newmessages");
			this.level = obj.optString("level");
			this.lastactivity = obj.optString("lastactivity");
			this.isavatar = obj.optString("isavatar");
			// The avatar field comes from the "avatar200" key, not from a key named avatar.
			this.avatar = obj.optString("avatar200");
			this.background = obj.optString("background");
			this.extgroupids = obj.optString("extgroupids");
			this.job = obj.optString("job");
			this.zone = obj.optString("zone");
			this.skin_age = obj.optString("skin_age");
			this.skin_type = obj.optString("skin_type");
			this.answer_notice = obj.optString("answer_notice");
			this.system_notice = obj.optString("system_notice");
			this.public_diary = obj.optString("public_diary");
			this.birthday = obj.optString("birthday");
			this.url = obj.optString("url");
			this.rurl = obj.optString("rurl");
			this.female = obj.optString("female");
			// These five fields are declared further down the class, which is allowed because none
			// of them has an initializer that could overwrite what the constructor stores.
			this.checked = obj.optString("checked");
			this.check_count = obj.optString("check_count");
			this.check_left = obj.optString("check_left");
			this.check_number = obj.optString("check_number");
			this.number = obj.optString("number");
		}
	}

	private String number;
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLastactivity() {
		return lastactivity;
	}

	public void setLastactivity(String lastactivity) {
		this.lastactivity = lastactivity;
	}

	public String getIsavatar() {
		return isavatar;
	}

	public void setIsavatar(String isavatar) {
		this.isavatar = isavatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getExtgroupids() {
		return extgroupids;
	}

	public void setExtgroupids(String extgroupids) {
		this.extgroupids = extgroupids;
	}

	/**
	 * 城市
	 */
	private String city;
	/**
	 * 省份
	 */
	private String province;

	/**
	 * 获取city值
	 * 
	 * @return city 值
	 */
	public String getCity() {
		// The constructor never sets city or province, so this getter and getProvince return null
		// until the matching setter runs.
		return city;
	}

	/**
	 * 设置city值
	 * 
	 * @param city
	 *            待设置的 city值
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 获取province值
	 * 
	 * @return province 值
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 设置province值
	 * 
	 * @param province
	 *            待设置的 province值
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public String getSystem_notice() {
		return system_notice;
	}

	public void setSystem_notice(String system_notice) {
		this.system_notice = system_notice;
	}

	public String getAnswer_notice() {
		return answer_notice;
	}

	public void setAnswer_notice(String answer_notice) {
		this.answer_notice = answer_notice;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getRurl() {
		return rurl;
	}
	public void setRurl(String rurl) {
		this.rurl = rurl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFemale() {
		return female;
	}
	public void setFemale(String female) {
		this.female = female;
	}

	public String getCheck_left() {
		return check_left;
	}

	public void setCheck_left(String check_left) {
		this.check_left = check_left;
	}

	public String getCheck_number() {
		return check_number;
	}

	public void setCheck_number(String check_number) {
		this.check_number = check_number;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getCheck_count() {
		return check_count;
	}

	public void setCheck_count(String check_count) {
		this.check_count = check_count;
	}

	/**
	 * The constructor fills these from JSON keys of the same names as raw strings; nothing here
	 * converts or checks them.
	 */
	private String checked;
	private String check_count;
	private String check_left;
	private String check_number;
	

}
