/*
 * Dismisses the dialog when the user declines the buy-energy prompt, so no purchase is requested.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class BuyEnergyCancelListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	BuyEnergyCancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
