/*
 * Turns a comment-list reply into GroupComment objects, copying eight fields from each entry of
 * commentList in the order the server sends them.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.dao.GroupComment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表
 *
 */
public class GroupCommentListResponse extends BaseResponse {
	private List comments;

	
	/**
	 * 返回true，则成功，否则返回false
	 */
	@Override
	public boolean parseFrom(JSONObject response) {
		// The base class's verdict stands unless a JSON error below turns it false.
		boolean result = super.parseFrom(response);
		try {
			if (response != null) {
				JSONArray list = response.optJSONArray("commentList");
				// The list is created for any non-null reply, so a missing commentList gives an
				// empty list; a null reply leaves comments null.
				comments = new ArrayList<GroupComment>();
				if (list != null) {
					for (int i = 0; i < list.length(); i++) {
						// A non-object entry throws here. Comments parsed before it stay in the
						// list and the result becomes false.
						JSONObject object = list.getJSONObject(i);
						GroupComment comment = new GroupComment();
						// The opt reads give 0 or an empty string for absent keys; they do not
						// throw.
						comment.setCommentId(object.optLong("commentId"));
						comment.setGroupId(object.optLong("groupId"));
						comment.setFromUin(object.optLong("fromUin"));
						comment.setFromName(object.optString("fromName"));
						comment.setToUin(object.optLong("toUin"));
						comment.setToName(object.optString("toName"));
						comment.setContent(object.optString("content"));
						comment.setCreateDate(object.optLong("createDate"));
						comments.add(comment);
					}
				}
			}
		} catch (Exception ex) {
			result = false;
			logger.error("Get GroupComment error", ex);
		}
		return result;
	}
	
	public List getComments(){
		return comments;
	}
}
