/*
 * Avatar callback for grid cells on the group news screen. It finds the view tagged with the URL
 * and shows the bitmap with rounded corners, or the default avatar when loading failed.
 */
package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;

class GroupNewGridAvatarCallback implements ImageLoader.ImageLoadCallback {

    final GroupNewActivity.GroupNewListAdapter outer;

    GroupNewGridAvatarCallback(GroupNewActivity.GroupNewListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url, ImageView view) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(outer.activity.getResources(),
                    R.drawable.default_avatar);
        }
        // Looking up by tag skips the argument view, so a cell already reused for another URL is
        // not updated and the result is dropped.
        ImageView iv = (ImageView) outer.activity.listView
                .findViewWithTag(url);
        if (iv != null) {
            // The radius 2 is applied to both loaded and default bitmaps.
            iv.setImageBitmap(ImageUtils.toRoundedBitmap(bitmap, 2));
        }
    }
}
