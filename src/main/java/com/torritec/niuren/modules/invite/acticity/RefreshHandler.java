/*
 * Receives the loader's completion message on the handler's looper and tells the activity to
 * attach its contact list; the message content is ignored.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final InviteFriendActivity activity;

	RefreshHandler(InviteFriendActivity pActivity) {
		this.activity = pActivity;
	}

	public void handleMessage(Message msg) {
		activity.showContacts();
	}
}
