/*
 * Handles the confirm button of the certification prompt: it starts CertActivity from the publish
 * screen for a result under request code 100, then closes the prompt.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.certification.activity.CertActivity;

class CertDialogClickListener implements DialogInterface.OnClickListener {

	final CertCheckedListener parent;

	CertDialogClickListener(CertCheckedListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent certIntent = new Intent(parent.publishActivity, CertActivity.class);
		// 去认证
		parent.publishActivity.startActivityForResult(certIntent, 100);
		dialog.dismiss();
	}
}
