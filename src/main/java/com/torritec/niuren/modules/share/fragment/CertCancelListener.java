/*
 * Declining the certification prompt raised on entering the company tab only dismisses it.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;

class CertCancelListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	CertCancelListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
