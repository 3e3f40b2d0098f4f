/*
 * Image-load callback for MyInformationActivity that puts a loaded avatar into the target
 * ImageView, and falls back to the app's default avatar drawable.
 */
package com.torritec.niuren.modules.my.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class AvatarLoadListener implements ImageLoader.ImageLoadCallback {
    private final MyInformationActivity activity;

    AvatarLoadListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
        // A null bitmap means nothing usable was delivered, so the default avatar is decoded from
        // resources and the view still gets an image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.default_avatar);
        }
        imageView.setImageBitmap(bitmap);
    }
}
