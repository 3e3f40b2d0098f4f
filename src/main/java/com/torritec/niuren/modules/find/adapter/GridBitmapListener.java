/*
 * Callback for network image loads in the image grid. It falls back to the default avatar when no
 * bitmap arrived, otherwise hands the bitmap to ImageUtils.cacheAvatar, then finds the cell tagged
 * with the URL and sets a square copy scaled to the owner's itemSize.
 */
package com.torritec.niuren.modules.find.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;

class GridBitmapListener implements ImageLoader.ImageLoadCallback {
    final ImageGridAdapter owner;

    GridBitmapListener(ImageGridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Bitmap bm, String url, ImageView imageView) {
        Bitmap bitmap;
        if (bm == null) {
            bitmap = BitmapFactory.decodeResource(owner.activity.getResources(), R.drawable.default_avatar);
        } else {
            // The cache name is the URL's last path segment with .jpg replaced by .data; a URL
            // ending in /a/p1.jpg gives p1.data.
            ImageUtils.cacheAvatar(url.substring(url.lastIndexOf("/") + 1).replace(".jpg", ".data"),
                    owner.activity, bm);
            bitmap = bm;
        }
        // The view is looked up by tag because getView tags each image with its URL, and a
        // recycled cell may now show another URL; no match means nothing is set.
        ImageView iv = (ImageView) owner.gridView.findViewWithTag(url);
        if (iv != null) {
            iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap, owner.itemSize, owner.itemSize, true));
        }
    }
}
