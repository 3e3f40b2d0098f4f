package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Cancelling at the reward password only closes the dialog.
 */
class RewardConfirmCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	RewardConfirmCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The amount dialog was already closed, so nothing of this reward stays open.
		dialog.dismiss();
	}
}
