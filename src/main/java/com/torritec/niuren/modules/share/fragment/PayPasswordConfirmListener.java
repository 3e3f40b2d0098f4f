/*
 * Accepting the prompt for purchase result 2004 starts RechargeChannelActivity for a result with
 * request code 100. Unlike the 2005 path it passes no amount, and then it dismisses the dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.RechargeChannelActivity;

class PayPasswordConfirmListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	PayPasswordConfirmListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), RechargeChannelActivity.class);
		fragment.startActivityForResult(intent, 100);
		dialog.dismiss();
	}
}
