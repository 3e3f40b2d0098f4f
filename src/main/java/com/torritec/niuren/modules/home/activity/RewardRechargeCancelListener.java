package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Declining to recharge after a reward failed for low balance closes this prompt; the password dialog stays open.
 */
class RewardRechargeCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	RewardRechargeCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// activity.dialog is not touched, so the password dialog beneath can be tried again.
		dialog.dismiss();
	}
}
