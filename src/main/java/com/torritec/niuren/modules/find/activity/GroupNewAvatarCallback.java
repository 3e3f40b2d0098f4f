/*
 * Shows a loaded avatar bitmap in the image view that requested it on the group news screen. When
 * loading yields no bitmap, it decodes the bundled default avatar instead.
 */
package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class GroupNewAvatarCallback implements ImageLoader.ImageLoadCallback {

    final GroupNewActivity activity;

    GroupNewAvatarCallback(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url, ImageView view) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.default_avatar);
        }
        // The bitmap goes straight onto the view passed in, with no tag check, so a recycled view
        // can still receive it.
        view.setImageBitmap(bitmap);
    }
}
