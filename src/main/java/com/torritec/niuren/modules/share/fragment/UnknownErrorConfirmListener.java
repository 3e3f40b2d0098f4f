/*
 * Accepting the unknown-error prompt for a purchase result starts RechargeChannelActivity for a
 * result with request code 100 and no amount extra. Then it dismisses the dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.RechargeChannelActivity;

class UnknownErrorConfirmListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	UnknownErrorConfirmListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), RechargeChannelActivity.class);
		fragment.startActivityForResult(intent, 100);
		dialog.dismiss();
	}

}
