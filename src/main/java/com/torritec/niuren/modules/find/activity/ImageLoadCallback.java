package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.image.ImageCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * After a load, sets the bitmap on the grid view tagged with this URL, read from the
 * soft-reference cache.
 */
class ImageLoadCallback implements ImageCallback {
    final GroupNewPublishActivity.GroupImageAdapter adapter;
    private final String imageUrl;

    ImageLoadCallback(GroupNewPublishActivity.GroupImageAdapter groupImageAdapter, String imageUrl) {
        adapter = groupImageAdapter;
        this.imageUrl = imageUrl;
    }

    public void onLoadFailed(String imgPath, ImageView imgView) {

    }

    public void onBitmapsLoaded(ImageView imgView, Map imageCache) {
        // The cache entry is there for a loaded URL; a cell that no longer carries this tag is
        // left as it is.
        SoftReference imageRef = (SoftReference) imageCache
                .get(imageUrl);
        ImageView view = (ImageView) adapter.outer.gridView.findViewWithTag(imageUrl);
        if (view != null) {
            view.setImageBitmap((Bitmap) imageRef.get());
        }

    }
}
