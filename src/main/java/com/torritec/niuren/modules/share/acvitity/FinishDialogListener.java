/*
 * Closes the activity when any button of the dialog it is attached to is clicked, whichever button
 * that is.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

	FinishDialogListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

	final ItemActivity activity;
}
