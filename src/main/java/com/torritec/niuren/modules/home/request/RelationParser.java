/*
 * Parses a relation list reply into RelationItem objects plus a listSize count; SearchPresenter
 * uses it for contacts, friends and industry lists alike. After the base parse, listSize is read
 * directly from the reply. The "relationList" array is then mapped entry by entry, twelve fields
 * per item. A JSONException from a non-object element is logged and makes the result false.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelationParser extends BaseResponse {
	private List relations;
	/**
	 * Taken from the "listSize" key independently of how many entries the array holds, so it can
	 * differ from relations.size().
	 */
	private int listSize;

	@Override
	public boolean parseFrom(JSONObject jd) {
		boolean parseResult;
		parseResult = super.parseFrom(jd);

		try {
			if(jd != null) {
				JSONArray jsonArray = jd.optJSONArray("relationList");
				// Read before the list is built, so it is set even when the loop later fails.
				setListSize(jd.optInt("listSize"));

				// Replaced on every non-null parse; an absent "relationList" leaves it empty
				// rather than null.
				relations = new ArrayList();
				if(jsonArray != null) {
					for (int index = 0; index < jsonArray.length(); index++) {
						// Throws JSONException for a non-object element; items parsed before it
						// stay in relations.
						JSONObject jsonObject = jsonArray.getJSONObject(index);
						RelationItem relation = new RelationItem();
						relation.setUin(jsonObject.optLong("uin"));
						relation.setMobile(jsonObject.optString("mobile"));
						relation.setCertType(jsonObject.optInt("certType"));
						relation.setNickname(jsonObject.optString("nickname"));
						relation.setHeadPic(jsonObject.optString("headPic"));
						relation.setTitle(jsonObject.optString("title"));
						relation.setCompanyName(jsonObject.optString("companyName"));
						relation.setLevel(jsonObject.optInt("level"));
						// proType is a long here, while certType and level are ints.
						relation.setProType(jsonObject.optLong("proType"));
						relation.setCategoryName(jsonObject.optString("categoryName"));
						relation.setSchoolName(jsonObject.optString("schoolName"));
						relation.setFunc(jsonObject.optString("func"));
						relations.add(relation);
					}
				}
			}
		} catch (JSONException e) {
			logger.log("Get relation list error", e);
			parseResult = false;
		}

		return parseResult;
	}

	public List getRelations() {
		return relations;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public int getListSize() {
		return listSize;
	}

	/**
	 * Inner class holding one entry; the first nine fields are package-private and the last four
	 * private, all reached through the accessors.
	 */
	public class RelationItem {
		long uin;
		String mobile;
		int certType;
		String headPic;
		/**
		 * Not filled by parseFrom, so it stays null unless setRegion is called.
		 */
		String region;
		String nickname;
		String title;
		String companyName;
		int level;
		
		private long proType;
		private String categoryName;
		private String schoolName;
		private String func;
		
		public long getUin() {
			return uin;
		}
		public void setUin(long uin) {
			this.uin = uin;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public int getCertType() {
			return certType;
		}
		public void setCertType(int certType) {
			this.certType = certType;
		}
		public String getHeadPic() {
			return headPic;
		}
		public void setHeadPic(String headPic) {
			this.headPic = headPic;
		}
		public String getRegion() {
			return region;
		}
		public void setRegion(String region) {
			this.region = region;
		}
		public String getNickname() {
			return nickname;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getCompanyName() {
			return companyName;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
		public int getLevel() {
			return level;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public long getProType() {
			return proType;
		}
		public void setProType(long proType) {
			this.proType = proType;
		}
		public String getCategoryName() {
			return categoryName;
		}
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		public String getSchoolName() {
			return schoolName;
		}
		public void setSchoolName(String schoolName) {
			this.schoolName = schoolName;
		}
		public String getFunc() {
			return func;
		}
		public void setFunc(String func) {
			this.func = func;
		}
	}
}
