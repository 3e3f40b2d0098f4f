/*
 * Parses the reply to publishing a group post into a GroupEntity that carries only the returned
 * groupId, or 0 if it is absent. The base verdict is returned unchanged, and a null reply leaves
 * groupInfo null.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.item.GroupEntity;

import org.json.JSONObject;

/**
 * 群组信息返回值
 *
 */
public class GroupInfoResponse extends BaseResponse {
	private GroupEntity groupInfo;

	/**
	 * 返回true，则成功，否则返回false
	 */
	@Override
	public boolean parseFrom(JSONObject response) {
		boolean result = super.parseFrom(response);
		if (response != null) {
			groupInfo = new GroupEntity();
			groupInfo.setId(response.optLong("groupId"));
		}
		return result;
	}
	
	public GroupEntity getGroupInfo() {
		return groupInfo;
	}

}
