/*
 * Closes the dialog shown for purchase result 1102. It is passed as that dialog's first listener,
 * and the dialog has no second one.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class BuyLimitCancelListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	BuyLimitCancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
