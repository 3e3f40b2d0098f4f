/*
 * Accepting the buy-energy prompt asks the fragment's requester to buy energy, which the fragment
 * handles under code 2003. Then it dismisses the dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class BuyEnergyConfirmListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	BuyEnergyConfirmListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.requester.buyEnergy();
		dialog.dismiss();
	}
}
