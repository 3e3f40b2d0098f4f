/*
 * Declining the prompt for purchase result 2004 only dismisses it, without opening recharge.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class PayPasswordCancelListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	PayPasswordCancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
