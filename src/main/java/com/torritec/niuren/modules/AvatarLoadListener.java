/*
 * Sets the image for a finished avatar download. When the loader hands back no bitmap, the bundled
 * default avatar resource is decoded instead, so the target view still gets an image.
 */
package com.torritec.niuren.modules;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class AvatarLoadListener implements ImageLoader.ImageLoadCallback {
    final MainActivity activity;

    AvatarLoadListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String imageUrl, ImageView view) {
        // A null bitmap means the download gave nothing usable; without this branch the view would
        // be cleared.
        if (bitmap == null) {
            activity.logger.info("bitmap == null,将设置默认头像");
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.default_avatar);
        } else {
            activity.logger.info("下载成功，将去设置头像");
        }
        view.setImageBitmap(bitmap);
    }
}
