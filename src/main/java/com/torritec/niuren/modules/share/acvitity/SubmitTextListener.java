/*
 * Buys the current item with the text typed in the pay dialog, trimmed of surrounding spaces,
 * after closing the dialog; the author's uin and item code identify the purchase.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

class SubmitTextListener implements DialogInterface.OnClickListener {

	SubmitTextListener(ItemActivity paramItemActivity) {
		this.activity = paramItemActivity;
	}

	public void onClick(
			DialogInterface paramDialogInterface, int paramInt) {

		paramDialogInterface.dismiss();
		this.activity.shareController.buyContent(
				this.activity.authorUin,
				this.activity.itemCode,
				this.activity.payDialogBuilder.getInputText()
						.trim());
	}

	final ItemActivity activity;
}
