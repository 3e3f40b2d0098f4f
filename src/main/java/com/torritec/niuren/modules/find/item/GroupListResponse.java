/*
 * Turns a group-list reply into GroupEntity objects, copying seventeen fields from each entry of
 * groupList in server order. Absent keys read as 0 or an empty string.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.item.GroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询群组列表返回值
 *
 */
public class GroupListResponse extends BaseResponse {
	private List groupList;

	/**
	 * 返回true，则成功，否则返回false
	 */
	@Override
	public boolean parseFrom(JSONObject response) {
		boolean result = super.parseFrom(response);
		try {
			if (response != null) {
				JSONArray list = response.optJSONArray("groupList");
				// Created for any non-null reply, so a missing array gives an empty list; a null
				// reply leaves groupList null.
				groupList = new ArrayList<GroupEntity>();
				if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						// A non-object entry throws, which keeps the groups parsed before it and
						// turns the result false. For example, a bad third entry leaves two
						// groups.
						JSONObject object = list.getJSONObject(i);
						GroupEntity group = new GroupEntity();
						group.setId(object.optLong("id"));
						group.setUin(object.optLong("uin"));
						group.setUserNickName(object.optString("userNickName"));
						group.setHeadPic(object.optString("headPic"));
						group.setCategoryId(object.optLong("categoryId"));
						group.setCategoryName(object.optString("categoryName"));
						group.setCompanyId(object.optLong("companyId"));
						group.setCompanyName(object.optString("companyName"));
						group.setGroupScope(object.optInt("groupScope"));
						group.setGroupContent(object.optString("groupContent"));
						group.setLikeCount(object.optInt("likeCount"));
						group.setCreateDate(object.optLong("createDate"));
						group.setMarkTag(object.optString("markTag"));
						group.setILike(object.optInt("iLike"));
						// Both picture fields are copied as the raw strings sent by the server and
						// are not split here.
						group.setGroupPics(object.optString("groupPics"));
						group.setCommentCount(object.optInt("commentCount"));
						group.setGroupLocalPics(object.optString("groupLocalPics"));
						groupList.add(group);
					}
				}
			}
		} catch (Exception ex) {
			result = false;
			logger.error("Get GroupNews error", ex);
		}
		return result;
	}
	
	public List getGroupList() {
		return groupList;
	}
}
