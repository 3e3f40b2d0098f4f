package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Declining to recharge after a paid contact failed for low balance closes this prompt; the password dialog stays open.
 */
class ContactRechargeCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	ContactRechargeCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only this prompt is dismissed; activity.dialog is left open so the password can be
		// retyped.
		dialog.dismiss();
	}
}
