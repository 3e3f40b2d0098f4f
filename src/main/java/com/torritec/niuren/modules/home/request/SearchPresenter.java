/*
 * Sends the relation and user search requests. Three calls fill relationResponse with a new
 * RelationParser and differ only in endpoint, parameters and request code, 1001 to 1003.
 * searchUser fills searchResponse with code 1004. The getters return whatever the most recent
 * matching call created.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.modules.search.user.UserSearchResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BaseApi{
	private RelationParser relationResponse;
	private UserSearchResult searchResponse;

	/**
	 * A null or empty list sends mobileList as the empty string; otherwise the numbers are joined
	 * with commas.
	 */
	public void refreshContacts(List<Relation> relationList) {
		String mobileList = "";
		if(relationList != null && relationList.size() > 0) {
			mobileList = joinMobiles(relationList);
		}
		relationResponse = new RelationParser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobileList", mobileList);
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/relation/" +
				"refreshContacts", params, relationResponse, 1001);
	}
	
	public void getFriendList() {
		relationResponse = new RelationParser();
		Map<String, String> params = new HashMap<String, String>();
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/relation/" +
				"getFriendList", params, relationResponse, 1002);
	}

	public void getIndustryList(int applyTime) {
		relationResponse = new RelationParser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyTime", String.valueOf(applyTime));
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/relation/" +
				"getIndustryList", params, relationResponse, 1003);
	}
	
	public void searchUser(int pageIndex, int proType, int sex, long categoryId, String targetContent) {
		searchResponse = new UserSearchResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("proType", String.valueOf(proType));
		params.put("sex", String.valueOf(sex));
		params.put("categoryId", String.valueOf(categoryId));
		// The free text goes out as title for proType 2 and as func for proType 3, and is not sent
		// for any other value; for example, proType 3 with "x" sends func=x.
		if(proType == 2) {
			params.put("title", targetContent);
		} else if (proType == 3) {
			params.put("func", targetContent);
		}
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "user/info/" +
				"searchUser", params, searchResponse, 1004);
	}
	
	/**
	 * Appends each mobile plus a comma, then drops the final comma: mobiles m1 and m2 give
	 * "m1,m2," and then "m1,m2". A null mobile is appended as the text null by StringBuilder.
	 */
	private String joinMobiles(List<Relation> relationList) {
		StringBuilder mobiles = new StringBuilder();
		for (Relation relation : relationList) {
			mobiles.append(relation.getMobile()).append(",");
		}
		return StringUtil.isEmpty(mobiles.toString()) ? null : mobiles.toString().substring(0, mobiles.toString().length() - 1);
	}

	public RelationParser getRelationResponse() {
		return relationResponse;
	}
	
	public UserSearchResult getSearchResponse() {
		return searchResponse;
	}
}
