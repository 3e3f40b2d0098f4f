package com.torritec.niuren.modules.search.user;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.modules.search.model.result.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of user/info/searchUser: the found people under "userList", as SearchResultItems.
 */
public class UserSearchResult extends BaseResponse {
	private List list;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean result = super.parseFrom(json);
		if (json != null) {
			// Always a list once parsed; empty when "userList" is absent.
			list = new ArrayList();
			JSONArray users = json.optJSONArray("userList");
			if (users != null) {
				try {
					for (int i = 0; i < users.length(); i++) {
						list.add(new SearchResultItem(users.getJSONObject(i)));
					}
				} catch (JSONException e) {
					result = false;
				}
			}
		}
		return result;
	}

	public List getList() {
		return list;
	}
}
