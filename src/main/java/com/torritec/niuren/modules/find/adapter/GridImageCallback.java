/*
 * Links ImageUtils's key-based lookup to the grid adapter. On success it shows the bitmap held
 * under its key in the soft cache, and on failure it falls back to loading the remote URL through
 * the adapter.
 */
package com.torritec.niuren.modules.find.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.image.ImageCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

class GridImageCallback implements ImageCallback {
    final ImageGridAdapter owner;
    private final String key;
    private final String url;

    GridImageCallback(ImageGridAdapter owner, String key, String url) {
        this.owner = owner;
        this.key = key;
        this.url = url;
    }

    @Override
    public void onBitmapsLoaded(ImageView img, Map softCache) {
        // Assumes the key has an entry; a reference the collector has cleared yields a null
        // bitmap.
        img.setImageBitmap(((SoftReference<Bitmap>) softCache.get(key)).get());
    }

    @Override
    public void onLoadFailed(String key, ImageView img) {
        // The key argument is not used; the URL captured at construction drives the fallback.
        owner.loadImage(img, url);
    }
}
