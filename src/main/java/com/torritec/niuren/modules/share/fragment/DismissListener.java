/*
 * Dismiss-only button handler, used as the second listener of the unknown-error dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	DismissListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
