/*
 * Handles image-upload broadcasts for the publish screen by reading key_progress, where 101 is
 * logged as success and -1 is treated as failure.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class UploadProgressReceiver implements BaseReceiver.ReceiverCallback {
	final GroupNewPublishActivity publishActivity;

	UploadProgressReceiver(GroupNewPublishActivity activity) {
		this.publishActivity = activity;
	}

	// 图片上传结果通知类广播
	@Override
	public void onReceive(Intent intent) {
		// A missing extra reads as 0, and every value other than 101 and -1 is ignored.
		int progress = intent.getIntExtra("key_progress", 0);
		String str;
		if (progress == 101) {
			str = "图片上传成功！";
			publishActivity.logger.debug(str);
		} else {
			if (progress == -1) {
				// On failure the progress indicator is closed before the upload_fail text is
				// toasted.
				publishActivity.dismissProgress();
				str = publishActivity.getResources().getString(R.string.upload_fail);
				publishActivity.showAlertToast(1000, str);
			}
		}
	}

}
