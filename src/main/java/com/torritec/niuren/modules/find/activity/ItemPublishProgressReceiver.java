/*
 * Reacts to upload progress broadcasts on the item publish screen. A progress value from 0 to 100
 * updates the bar, 101 marks completion, and anything else shows the broadcast message as an
 * error.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class ItemPublishProgressReceiver implements BaseReceiver.ReceiverCallback {

    final ItemPublishActivity activity;

    ItemPublishProgressReceiver(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        // A missing progress extra reads as 0 and is shown as the start of an upload.
        int progress = intent.getIntExtra("key_progress", 0);
        if (progress >= 0 && progress <= 100) {
            activity.fileStatusView.setText(R.string.find_upload);
            activity.progressBar.setProgress(progress);
        } else if (progress == 101) {
            // 101 signals that the upload has finished
            activity.fileStatusView.setText(R.string.find_upload_success);
            // On success the uploaded file's name is copied into the name field. The file image is
            // enabled and switches to the uploaded icon.
            activity.nameEdit.setText(activity.fileNameView.getText());
            activity.fileImage.setEnabled(true);
            activity.fileImage.setImageResource(R.drawable.uploaded_file_icon);
        } else {
            // Negative or above-101 values show the key_msg text, which may be null.
            String msg = intent.getStringExtra("key_msg");
            activity.fileStatusView.setText(msg);
        }
    }
}
