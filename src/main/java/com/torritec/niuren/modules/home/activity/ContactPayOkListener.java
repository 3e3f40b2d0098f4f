package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Pays for contacting this user with the typed pay password. The reply (1105) closes the dialog
 * and opens the chat.
 */
class ContactPayOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	ContactPayOkListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is not dismissed here; it stays open until the 1105 reply arrives.
		activity.profileLoader.buyContact(activity.dialogBuilder.getInputText(), activity.friendUin);
	}
}
