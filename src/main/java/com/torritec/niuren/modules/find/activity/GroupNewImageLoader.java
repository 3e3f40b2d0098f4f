/*
 * Callback for a batch image load in a group news row. It holds the row's holder and two parallel
 * arrays. On failure it falls back to loading the first URL through the adapter. On success it
 * shows the first cached bitmap.
 */
package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.image.ImageCallback;

import java.lang.ref.SoftReference;
import java.util.Map;

class GroupNewImageLoader implements ImageCallback {

    final GroupNewActivity.GroupNewListAdapter outer;

    private final String[] urls;

    private final GroupNewActivity.GroupNewListAdapter.ViewHolder holder;

    private final String[] keys;

    GroupNewImageLoader(GroupNewActivity.GroupNewListAdapter outer, String[] urls,
                        GroupNewActivity.GroupNewListAdapter.ViewHolder holder, String[] keys) {
        this.outer = outer;
        this.urls = urls;
        this.holder = holder;
        this.keys = keys;
    }

    @Override
    public void onLoadFailed(String imageUrl, ImageView view) {
        // The retry targets the holder's main image view, not the view passed in, and only urls[0]
        // is retried.
        outer.loadImage(urls[0], holder.imageView);
    }

    @Override
    public void onBitmapsLoaded(ImageView view, Map imageCache) {
        // The cache maps keys to soft references, so a collected entry makes get() return null and
        // the view is cleared.
        view.setImageBitmap((Bitmap) ((SoftReference) imageCache.get(keys[0])).get());

    }
}
