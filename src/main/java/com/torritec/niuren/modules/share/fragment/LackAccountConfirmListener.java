/*
 * For purchase result 2005, opens RechargeChannelActivity for a result with request code 100 and
 * puts the fragment's buyAmount as text under rechageMoney. String.valueOf turns 1 into "1.0" and
 * 0.1 into "0.1". Then it dismisses the dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.RechargeChannelActivity;

class LackAccountConfirmListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	LackAccountConfirmListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), RechargeChannelActivity.class);
		intent.putExtra("rechageMoney", String.valueOf(fragment.buyAmount));
		fragment.startActivityForResult(intent, 100);
		dialog.dismiss();
	}
}
