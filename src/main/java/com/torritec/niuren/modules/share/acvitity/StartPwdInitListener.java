package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.my.activity.PwdInitActivity;

/**
 * Opens password setup from the pay prompt.
 */
class StartPwdInitListener implements DialogInterface.OnClickListener {

	StartPwdInitListener(ItemReaderView readerView) {
		this.reader = readerView;
	}

	public void onClick(
			DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent(this.reader.activity,
				PwdInitActivity.class);
		// Request code 100 lets the activity tell this result apart when it returns. The dialog
		// closes only after the start.
		localIntent.putExtra("key_pwdInit", 1);
		this.reader.activity.startActivityForResult(localIntent, 100);
		paramDialogInterface.dismiss();
	}

	final ItemReaderView reader;
}
