package com.torritec.niuren.modules.home.activity;

import android.content.Intent;

import com.torritec.niuren.base.App;
import com.torritec.niuren.broadcast.BaseReceiver;

/**
 * New messages from this contact are added to the open chat and marked read; a sign broadcast
 * (read receipts stored) reloads the list so the sent messages show their new state.
 */
class MessageReceiverCallback implements BaseReceiver.ReceiverCallback {
	final CommunicationActivity activity;

	MessageReceiverCallback(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Intent intent) {
		String action = intent.getAction();
		// Read for every broadcast, so a signed-in user with a uin is needed even for ignored
		// actions.
		long selfUin = App.getInstance().getCurrentUser().getUin().longValue();
		if (action.equals("com.torritec.niuren.broadcast.action.message.new")) {
			activity.messages.addAll(activity.historyStore.getChatMessages(activity.contactUin, selfUin, true));
			activity.historyStore.markMessagesRead(activity.contactUin, selfUin);
		} else if (action.equals("com.torritec.niuren.broadcast.action.message.sign")) {
			// Refilled in place so messageAdapter keeps holding the same list.
			activity.messages.clear();
			activity.messages.addAll(activity.historyStore.listChatMessages(activity.contactUin, selfUin));
		} else {
			return;
		}
		activity.messageAdapter.notifyDataSetChanged();
		// Jumps to the newest message at the bottom of the list.
		activity.messageList.setSelection(activity.messages.size() - 1);
	}
}
