/*
 * Starts PwdInitActivity for a result with request code 100 and the extra key_pwdInit set to 1,
 * then dismisses the prompt; the reader view supplies the activity.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.PwdInitActivity;

class StartPwdInitListener implements DialogInterface.OnClickListener {

	StartPwdInitListener(ItemReaderView readerView) {
		this.reader = readerView;
	}

	public void onClick(
			DialogInterface dialog, int which) {
		Intent intent = new Intent(this.reader.activity,
				PwdInitActivity.class);
		intent.putExtra("key_pwdInit", 1);
		this.reader.activity.startActivityForResult(intent, 100);
		dialog.dismiss();
	}

	final ItemReaderView reader;
}
