/*
 * Upload-progress callback for MyInformationActivity. A value of 101 broadcasts the new picture
 * key, shows the photo and closes the progress view; -1 closes the progress view and shows the
 * upload_fail toast.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class UploadProgressReceiver implements BaseReceiver.ReceiverCallback {
    private final MyInformationActivity activity;

    UploadProgressReceiver(MyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent data) {
        // A missing key_progress reads as 0. Values other than 101 and -1 change nothing.
        int uploadProgress = data.getIntExtra("key_progress", 0);
        if (uploadProgress == 101) {
            Intent intent = new Intent();
            intent.setAction("com.torritec.niuren.broadcast.action.userinfo.pic");
            intent.putExtra("key_pic", activity.uploadKey);
            activity.sendBroadcast(intent);
            activity.showAvatar(activity.photoName);
            activity.dismissProgress();
        } else if (uploadProgress == -1) {
            activity.dismissProgress();
            activity.showAlertToast(1000, activity.getResources().getString(
                    R.string.upload_fail));
        }
    }
}
