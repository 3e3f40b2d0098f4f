package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;

/**
 * Skipping certification only closes the prompt.
 */
class CertifyCancelListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	CertifyCancelListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing else follows, so the user stays on the profile without contacting anyone.
		dialog.dismiss();
	}
}
