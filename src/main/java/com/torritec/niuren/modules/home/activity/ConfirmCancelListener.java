package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Cancelling at a payment password only closes the dialog.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	ConfirmCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No payment request is sent; the user stays on the profile.
		dialog.dismiss();
	}
}
