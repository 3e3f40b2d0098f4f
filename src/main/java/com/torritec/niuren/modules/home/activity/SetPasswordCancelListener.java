package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Skipping the pay password setup only closes the prompt.
 */
class SetPasswordCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	SetPasswordCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The contact is not paid for; the user stays on the profile.
		dialog.dismiss();
	}
}
