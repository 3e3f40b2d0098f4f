package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog and leaves everything else as it was.
 */
class ReaderDismissClickListener implements DialogInterface.OnClickListener {

	ReaderDismissClickListener(ItemReaderView itemReaderView) {
		this.reader = itemReaderView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final ItemReaderView reader;
}
