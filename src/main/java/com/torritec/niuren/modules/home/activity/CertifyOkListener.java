package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.certification.activity.CertActivity;

/**
 * An uncertified user who wants to contact someone is taken to certification.
 */
class CertifyOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	CertifyOkListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt is dismissed first so it is not left showing over the profile when the user
		// returns from certification.
		dialog.dismiss();
		activity.startActivity(new Intent(activity, CertActivity.class));
	}
}
