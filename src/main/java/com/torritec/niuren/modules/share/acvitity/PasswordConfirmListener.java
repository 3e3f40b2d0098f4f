/*
 * Checks the typed password against the document; a match shows the document, and a mismatch shows
 * the password dialog again so the user can retry.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

class PasswordConfirmListener implements DialogInterface.OnClickListener {

	PasswordConfirmListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.document.authenticatePassword(this.activity.passwordInput.getText().toString()))
			this.activity.showDocument();
		else
			this.activity.showPasswordDialog();
	}

	final ItemActivity activity;
}
