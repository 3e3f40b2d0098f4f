package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

/**
 * Finishes the activity for any button of the dialog.
 */
class FinishDialogListener implements DialogInterface.OnClickListener {

	FinishDialogListener(ItemActivity paramItemActivity) {
		this.activity = paramItemActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

	final ItemActivity activity;
}
