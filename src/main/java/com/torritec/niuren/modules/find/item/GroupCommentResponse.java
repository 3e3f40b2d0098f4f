/*
 * Parses the reply to posting a comment, keeping only the new comment's id in an otherwise empty
 * GroupComment.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.dao.GroupComment;

import org.json.JSONObject;

/**
 * 发表评论返回值
 *
 */
public class GroupCommentResponse extends BaseResponse {
	private GroupComment groupComment;

	
	public GroupComment getGroupComment() {
		return groupComment;
	}
	
	/**
	 * 返回true，则成功，否则返回false
	 */
	@Override
	public boolean parseFrom(JSONObject response) {
		boolean result = super.parseFrom(response);
		try {
			if (response != null) {
				// A null reply leaves groupComment null, and a reply without commentId gives id 0.
				groupComment = new GroupComment();
				long commentId = response.optLong("commentId");
				groupComment.setCommentId(commentId);
				logger.debug("新评论的id为：" + commentId);
			}
		} catch (Exception ex) {
			result = false;
			logger.error("Get GroupNews error", ex);
		}
		return result;
	}
}
