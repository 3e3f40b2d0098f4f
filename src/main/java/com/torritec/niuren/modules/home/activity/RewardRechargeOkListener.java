package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.RechargeActivity;

/**
 * After a reward failed for low balance (2005), closes the prompt and the password dialog and opens recharge, where the amount is entered.
 */
class RewardRechargeOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	RewardRechargeOkListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The password dialog underneath is closed too; the reward is not resent after recharging.
		activity.dialog.dismiss();
		activity.startActivity(new Intent(activity, RechargeActivity.class));
	}
}
