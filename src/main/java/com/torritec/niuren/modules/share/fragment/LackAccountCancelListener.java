/*
 * Declining the prompt for purchase result 2005 only dismisses it, so no recharge screen opens.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class LackAccountCancelListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	LackAccountCancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
