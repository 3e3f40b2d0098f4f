package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.ui.CustomDialog;

/**
 * Takes the reward amount typed in yuan and moves on to the password confirmation. An amount that
 * is not a money value keeps the dialog open.
 */
class RewardOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;
	final CustomDialog.Builder builder;

	RewardOkListener(FriendProfileActivity activity, CustomDialog.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String amount = builder.getInputText();
		// Returning without dismissing keeps the dialog and the typed text, so the user can
		// correct them.
		if (!DateUtils.isMoneyFormat(amount)) {
			return;
		}
		// The raw text goes on unconverted; RewardConfirmOkListener turns it into cents.
		dialog.dismiss();
		activity.showRewardConfirm(amount);
	}
}
