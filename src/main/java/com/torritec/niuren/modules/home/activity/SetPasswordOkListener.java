package com.torritec.niuren.modules.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.PwdInitActivity;

/**
 * A paid contact needs a pay password; this opens its first setup (key_pwdInit 1).
 */
class SetPasswordOkListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	SetPasswordOkListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The prompt closes first so it is gone when the user comes back from setup; the contact
		// is not retried afterwards.
		dialog.dismiss();
		Intent intent = new Intent(activity, PwdInitActivity.class);
		intent.putExtra("key_pwdInit", 1);
		activity.startActivity(intent);
	}
}
