/*
 * Updates MsgBoxActivity's lists when a new-message or message-read broadcast arrives. It refills
 * the shared lists in place, so existing adapters only need to be notified.
 */
package com.torritec.niuren.modules.msgbox.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class MsgReceiverCallback implements BaseReceiver.ReceiverCallback {

	final MsgBoxActivity activity;

	MsgReceiverCallback(MsgBoxActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Intent intent) {
		String action = intent.getAction();
		// A missing extra defaults to false, so the message is treated as a conversation message.
		Boolean isSystem = intent.getBooleanExtra(
				"key_message_new_is_sys", false);

		if (action.equals("com.torritec.niuren.broadcast.action.message.new")) {
			if (isSystem) {
				activity.sysMsgs.clear();
				activity.sysMsgs.addAll(activity.msgModel.listSysMsgBoxes());
				// sysAdapter exists only after the system list has been shown once. Until then
				// only the data is updated.
				if (activity.sysAdapter != null) {
					activity.sysAdapter.notifyDataSetChanged();
				}
				Drawable tips = activity.getResources().getDrawable(
						R.drawable.tips_icon);
				activity.sysRadio.setCompoundDrawablesWithIntrinsicBounds(null, null, tips,
						null);
			} else {
				activity.commMsgs.clear();
				activity.commMsgs
						.addAll(activity.msgModel.listUserMsgBoxes());
				activity.commAdapter.notifyDataSetChanged();
			}
		}

		if (action.equals("com.torritec.niuren.broadcast.action.message.read")) {

			activity.logger.log("有消息被读了");

			long contactUin = intent.getLongExtra(
					"key_message_contactuin", 0L);
			// markContactRead changes only flags, so the adapter is notified here.
			activity.markContactRead(contactUin);
			activity.commAdapter.notifyDataSetChanged();
		}
	}

}
