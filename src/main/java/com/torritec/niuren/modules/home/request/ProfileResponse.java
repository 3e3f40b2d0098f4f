/*
 * Parses a full user profile reply into typed parts after BaseResponse handles the shared fields.
 * Top-level flags and the account value are stored first. Then the "user", "proInfo" and
 * "userGrowth" objects and the "lineupList" array are each mapped into fresh model objects.
 * Whenever the input is non-null, each of these four parts is replaced with a new, non-null object
 * or list, even when its key is absent. The boolean result comes only from the base parse, since
 * nothing here catches or reports errors.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.model.CertInfo;
import com.torritec.niuren.common.model.LevelInfo;
import com.torritec.niuren.common.model.LineupMember;
import com.torritec.niuren.common.model.ProfileUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileResponse extends BaseResponse {

	private ProfileUser user;
	private LevelInfo userGrowth;
	private CertInfo proInfo;
	private List lineupList;
	/**
	 * Read from "account" with optLong, so it is 0 when the key is absent.
	 */
	private long account;
	private boolean certified;
	private boolean paidContact;
	private boolean friend;
	private boolean lineup;
	
	@Override
	public boolean parseFrom(org.json.JSONObject jd) {
		boolean parseResult;
		parseResult = super.parseFrom(jd);

		if (jd != null) {
			// optBoolean yields false for an absent key, so a reply without these flags reads as
			// not certified, not paid, not friend and not lineup.
			setCertified(jd.optBoolean("isCertified"));
			setPaidContact(jd.optBoolean("isPaidContact"));
			setAccount(jd.optLong("account"));
			setFriend(jd.optBoolean("isFriend"));
			setLineup(jd.optBoolean("isLineup"));
			
			// 解析用户信息
			JSONObject userJsonObject = jd.optJSONObject("user");
			// Created before the null check, so getUser still returns an object with default
			// fields, uin 0 and empty strings, when "user" is missing.
			user = new ProfileUser();
			if (userJsonObject != null) {
				user.setUin(userJsonObject.optLong("uin"));
				user.setNickname(userJsonObject.optString("nickname"));
				user.setHeadPic(userJsonObject.optString("headPic"));
				user.setContactPrice(userJsonObject.optLong("contactPrice"));
				user.setMobile(userJsonObject.optString("mobile"));
			}
			// 解析认证信息
			JSONObject proJsonObject = jd.optJSONObject("proInfo");
			proInfo = new CertInfo();
			if (proJsonObject != null) {
				proInfo.setCompanyName(proJsonObject.optString("companyName"));
				proInfo.setTitle(proJsonObject.optString("title"));
				// sex is read as a long, unlike proType, which is read as an int.
				proInfo.setSex(proJsonObject.optLong("sex"));
				
				proInfo.setProType(proJsonObject.optInt("proType"));
				proInfo.setCategoryName(proJsonObject.optString("categoryName"));
				proInfo.setFunc(proJsonObject.optString("func"));
				proInfo.setSchoolName(proJsonObject.optString("schoolName"));
			}
			// 解析用户成长信息
			JSONObject userGrowthJsonObject = jd.optJSONObject("userGrowth");
			userGrowth = new LevelInfo();
			if (userGrowthJsonObject != null) {
				// Only level is taken from "userGrowth"; an absent key gives 0.
				userGrowth.setLevel(userGrowthJsonObject.optInt("level"));
			}

			// 解析用户牛圈列表
			JSONArray lineupJsonArray = jd.optJSONArray("lineupList");
			// Rebuilt on each parse; each array element is expected to be a JSON object.
			lineupList = new ArrayList();
			if (lineupJsonArray != null) {
				for (int i = 0; i < lineupJsonArray.length(); i++) {
					JSONObject lineupJsonObject = lineupJsonArray.optJSONObject(i);
					LineupMember lineupMember = new LineupMember();
					lineupMember.setUin(lineupJsonObject.optLong("uin"));
					lineupMember.setNickname(lineupJsonObject.optString("nickname"));
					lineupMember.setHeadPic(lineupJsonObject.optString("headPic"));
					lineupMember.setCompanyName(lineupJsonObject.optString("companyName"));
					lineupMember.setLevel(lineupJsonObject.optInt("level"));
					lineupMember.setTitle(lineupJsonObject.optString("title"));
					lineupMember.setPrice(lineupJsonObject.optLong("price"));
					lineupMember.setPaid(lineupJsonObject.optBoolean("paid"));
					lineupList.add(lineupMember);
				}
			}
		}
		return parseResult;
	}
	
	public ProfileUser getUser() {
		return user;
	}
	
	public LevelInfo getUserGrowth() {
		return userGrowth;
	}
	
	public CertInfo getProInfo() {
		return proInfo;
	}
	
	public List getLineupList() {
		return lineupList;
	}
	
	public boolean isCertified() {
		return certified;
	}
	
	public void setCertified(boolean certified) {
		this.certified = certified;
	}
	
	public boolean isPaidContact() {
		return paidContact;
	}
	
	
	public void setPaidContact(boolean paidContact) {
		this.paidContact = paidContact;
	}
	
	public long getAccount() {
		return account;
	}
	
	public void setAccount(long account) {
		this.account = account;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isLineup() {
		return lineup;
	}

	public void setLineup(boolean lineup) {
		this.lineup = lineup;
	}
}
