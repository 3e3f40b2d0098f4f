/*
 * Accepting the certification prompt starts CertActivity for a result with request code 100, the
 * same code the recharge listeners use. Then it dismisses the dialog.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.certification.activity.CertActivity;

class CertConfirmListener implements DialogInterface.OnClickListener {

	final ShareFragment fragment;

	CertConfirmListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(), CertActivity.class);
		fragment.startActivityForResult(intent, 100);
		dialog.dismiss();
	}
}
