package com.torritec.niuren.modules.search.model.result;

import org.json.JSONObject;

/**
 * One person of a user/info/searchUser reply, read with the keys of the relation lists
 * (RelationParser). proType: 1 student, 2 employee, 3 freelancer.
 */
public class SearchResultItem {
	private long uin;
	private String name;
	private String avatarUrl;
	private int level;
	private int proType;
	private String school;
	private String categoryName;
	private String company;
	private String position;
	private String freelanceDesc;

	public SearchResultItem(JSONObject json) {
		uin = json.optLong("uin");
		name = json.optString("nickname");
		avatarUrl = json.optString("headPic");
		level = json.optInt("level");
		proType = json.optInt("proType");
		school = json.optString("schoolName");
		categoryName = json.optString("categoryName");
		company = json.optString("companyName");
		position = json.optString("title");
		freelanceDesc = json.optString("func");
	}

	public long getUin() {
		return uin;
	}

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getLevel() {
		return level;
	}

	public int getProType() {
		return proType;
	}

	public String getSchool() {
		return school;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCompany() {
		return company;
	}

	public String getPosition() {
		return position;
	}

	public String getFreelanceDesc() {
		return freelanceDesc;
	}
}
