/*
 * Handles the choice made in MyInformationActivity's photo-source dialog. Item 0 opens a content
 * picker for any image type and item 1 opens the camera; both start for a result, and request
 * codes 4 and 5 tell the two apart.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.SdCardUtils;

import java.io.File;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    private final MyInformationActivity activity;

    PhotoSourceDialogListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (which) {
            case 0:
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(intent, 4);
                break;
            case 1:
                intent = new Intent("android.media.action.IMAGE_CAPTURE");
                String dir = SdCardUtils.getSdCardPath();
                // The "output" extra asks the camera to write the full photo into the image
                // directory under activity.photoName. It is added only when getSdCardPath returns
                // a non-null path; otherwise the camera starts without it.
                if (dir != null) {
                    intent.putExtra(
                            "output",
                            Uri.fromFile(new File(ImageUtils.getImageDir()
                                    + activity.photoName)));
                }
                activity.startActivityForResult(intent, 5);
                break;
        }
    }
}
