package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.ui.picture.more.ImgFileListActivity;

import java.io.File;

/**
 * Handles the image source dialog: item 0 opens the gallery picker, item 1 opens the camera.
 */
class PickImageDialogListener implements DialogInterface.OnClickListener {
    final GroupNewPublishActivity activity;

    PickImageDialogListener(GroupNewPublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent photoIntent = new Intent(activity,
                        ImgFileListActivity.class);
                // Picks are capped at 9 images in total, for example 3 already chosen allows 6
                // more.
                photoIntent.putExtra("choice_count", (9 - activity.uriList.size()));
                activity.startActivityForResult(photoIntent, 4);
                break;
            case 1:
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The output file is set only when an SD card path exists; otherwise the camera
                // returns its own result.
                if (SdCardUtils.getSdCardPath() != null) {
                    cameraIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(ImageUtils.getImageDir()
                                    + activity.tempPicName)));
                }
                activity.startActivityForResult(cameraIntent, 5);
                break;
        }

    }
}
