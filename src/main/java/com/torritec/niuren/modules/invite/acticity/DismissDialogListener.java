package com.torritec.niuren.modules.invite.acticity;

import android.content.DialogInterface;

/**
 * Closes the prompt dialog on any button press.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

	final InviteButtonListener inviteListener;

	DismissDialogListener(InviteButtonListener pMsgListener) {
		this.inviteListener = pMsgListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
