/*
 * Finishes the item activity on any dialog button click; the which argument is ignored.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	FinishOnClickListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

	final ItemActivity activity;
}
