package com.torritec.niuren.modules.home.activity;

import com.umeng.fb.model.Conversation;

import java.util.List;

/**
 * Logs the report once the feedback conversation has been synced.
 */
class ComplaintSyncCallback implements Conversation.SyncListener {
	final ComplaintActivity activity;

	ComplaintSyncCallback(ComplaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendUserReply(List<String> replies) {
		// The list is joined through its toString; a null list is logged as "null".
		activity.logger.info("complaint sent: " + replies);
	}
}
