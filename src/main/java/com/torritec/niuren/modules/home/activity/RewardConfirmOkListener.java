package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Sends the reward with the typed pay password. The amount was typed in yuan and goes out in
 * cents, like every amount the server takes. The reply (1104) closes the dialog.
 */
class RewardConfirmOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;
	final String amount;

	RewardConfirmOkListener(FriendProfileActivity activity, String amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Rounded, not truncated: 19.99 * 100 is 1998.9999999999998 as a double and becomes 1999.
		String sum = String.valueOf(Math.round(Double.parseDouble(amount) * 100));
		activity.profileLoader.buyReward(activity.dialogBuilder.getInputText(), activity.friendUin, sum);
	}
}
