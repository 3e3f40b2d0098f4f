package com.torritec.niuren.modules.home.activity;

import android.content.Intent;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

/**
 * When the picked picture is uploaded (progress 101) it is sent as a message; the progress dialog
 * then closes once the picture shows in the list. A failed upload (-1) closes it with a toast.
 */
class FileUploadCallback implements BaseReceiver.ReceiverCallback {
	final CommunicationActivity activity;

	FileUploadCallback(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Intent intent) {
		// A missing key_progress reads as 0, which matches neither branch, so it is ignored like
		// any other in-between value.
		int progress = intent.getIntExtra("key_progress", 0);
		if (progress == 101) {
			activity.sendMessage();
		} else if (progress == -1) {
			activity.dismissProgress();
			activity.showAlertToast(1000, activity.getResources().getString(R.string.upload_work_fail));
		}
	}
}
