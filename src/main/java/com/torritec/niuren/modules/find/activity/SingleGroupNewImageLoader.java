/*
 * Batch image callback for timeline rows. On failure it reloads the first name into the same view,
 * and on success it shows the bitmap cached under the first key.
 */
package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.image.ImageCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

class SingleGroupNewImageLoader implements ImageCallback {

    final SingleGroupNewActivity.GroupAdapter outer;

    private final String[] names;

    private final String[] keys;

    SingleGroupNewImageLoader(SingleGroupNewActivity.GroupAdapter outer, String[] names, String[] keys) {
        this.outer = outer;
        this.names = names;
        this.keys = keys;
    }

    @Override
    public void onLoadFailed(String imageUrl, ImageView view) {
        // Only names[0] is retried, and it goes into the same view that failed.
        outer.loadImage(names[0], view);
    }

    @Override
    public void onBitmapsLoaded(ImageView view, Map imageCache) {
        // The cache holds soft references, so an entry the collector has cleared yields null and
        // empties the view.
        view.setImageBitmap((Bitmap) ((SoftReference) imageCache.get(keys[0])).get());
    }
}
