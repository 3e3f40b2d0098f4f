package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog and leaves everything else as it was.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {

	DismissClickListener2(ItemReaderView itemReaderView) {
		this.reader = itemReaderView;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final ItemReaderView reader;
}
