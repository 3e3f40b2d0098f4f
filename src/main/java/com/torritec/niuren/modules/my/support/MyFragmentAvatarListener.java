/*
 * Image-load callback for MyFragment that sets the loaded avatar into the given ImageView.
 */
package com.torritec.niuren.modules.my.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class MyFragmentAvatarListener implements ImageLoader.ImageLoadCallback {
    private final MyFragment fragment;

    MyFragmentAvatarListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path, ImageView img) {
        // When the loader delivers a null bitmap, the default avatar drawable is decoded so the
        // view is not left empty.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(
                    fragment.getResources(), R.drawable.default_avatar);
        }
        img.setImageBitmap(bitmap);
    }
}
