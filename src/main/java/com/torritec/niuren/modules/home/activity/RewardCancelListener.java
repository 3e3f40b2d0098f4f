package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Cancelling the reward amount only closes the dialog.
 */
class RewardCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	RewardCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No password step or reward request follows; the profile stays as it was.
		dialog.dismiss();
	}
}
