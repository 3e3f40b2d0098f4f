package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.RechargeActivity;

/**
 * After a paid contact failed for low balance (2005), closes the prompt and the password dialog and opens recharge, where the amount is entered.
 */
class ContactRechargeOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	ContactRechargeOkListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// activity.dialog is the password dialog still open under this prompt; both close before
		// recharge opens. The contact is not paid for afterwards.
		activity.dialog.dismiss();
		activity.startActivity(new Intent(activity, RechargeActivity.class));
	}
}
