/*
 * Dialog button handler for the invite screen's prompt; a click on either button just dismisses
 * the dialog it came from.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final InviteButtonListener inviteListener;

	DismissDialogListener(InviteButtonListener pInviteListener) {
		this.inviteListener = pInviteListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
