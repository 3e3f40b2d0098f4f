package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.certification.activity.CertActivity;

/**
 * Opens the certification screen from the confirm dialog.
 */
class CertDialogClickListener implements DialogInterface.OnClickListener {

	final CertCheckedListener parent;

	CertDialogClickListener(CertCheckedListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent certIntent = new Intent(parent.publishActivity, CertActivity.class);
		// 去认证
		parent.publishActivity.startActivityForResult(certIntent, 100);
		arg0.dismiss();
	}
}
