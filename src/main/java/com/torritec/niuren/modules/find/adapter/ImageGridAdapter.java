/*
 * Adapter for a grid of images, each addressed by a URL and optionally by a local cache key at the
 * same index. Cells are sized for three across from the screen width minus the paddings. Each
 * image comes from the soft cache if present; otherwise it is looked up through ImageUtils with
 * GridImageCallback, which falls back to a network load that GridBitmapListener scales into the
 * cell tagged with that URL. When the key and URL arrays differ in length, keys are ignored and
 * every image loads from the network.
 */
package com.torritec.niuren.modules.find.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;

import java.lang.ref.SoftReference;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Parallel to keys: keys[i] serves urls[i] only when both arrays have the same length.
     */
    String[] urls;
    String[] keys;

    Activity activity;

    int screenWidth;
    /**
     * Recomputed in every getView and read by GridBitmapListener when scaling, so it holds the
     * latest computed size.
     */
    int itemSize;
    ImageLoader imageLoader;
    ImageUtils imageCache;
    /**
     * Both paddings are in dp, converted to pixels when sizing cells, and stay 0 until their
     * setters are called.
     */
    int sidePadding;
    int itemPadding;
    /**
     * Searched by GridBitmapListener for the ImageView tagged with a loaded URL.
     */
    View gridView;

    public ImageGridAdapter(Activity activity, String[] urls, String[] keys,
                            ImageLoader imageLoader, View gridView) {
        this.activity = activity;
        this.urls = urls;
        this.keys = keys;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        this.imageLoader = imageLoader;
        this.gridView = gridView;
        imageCache = new ImageUtils(activity);
    }

    /**
     * Takes effect on the next getView; cells already laid out keep their old size until redrawn.
     */
    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    @Override
    public int getCount() {
        // Null entries are allowed and give cells with no image set.
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String url = urls[position];
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gv_group_publish, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.public_group_iv_addimg);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }

        // For a 1080 px screen at 3x density with side padding 16 dp and item padding 8 dp: (1080
        // - 48 * 2 - 24) / 3 = 320 px; integer division drops any remainder.
        itemSize = (screenWidth - DateUtils.dpToPx(activity, sidePadding) * 2
                - DateUtils.dpToPx(activity, itemPadding)) / 3;
        // Width fills the column while height is fixed at itemSize, keeping cells square under the
        // three-across layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemSize);
        holder.imageView.setLayoutParams(params);
        if (url != null) {
            // The tag ties the view to its URL so a late network load can find the right cell even
            // after recycling.
            holder.imageView.setTag(url);
            holder.imageView.setBackgroundColor(activity.getResources().getColor(R.color.gray_light));
            // Mismatched arrays skip the key cache entirely and go straight to the network loader.
            if (keys.length != urls.length) {
                loadImage(holder.imageView, url);
                return convertView;
            }
            String key;

            if (keys.length == urls.length) {
                key = keys[position];
            } else {
                key = "";
            }
            // On a miss, ImageUtils displays by key, and the callback falls back to the URL on
            // failure; on a hit, the cached bitmap is set directly.
            if (ImageUtils.softCache.get(key) == null) {
                imageCache.display(holder.imageView, new GridImageCallback(this, key, url), true, key);
            } else {
                holder.imageView.setImageBitmap((Bitmap) ((SoftReference) ImageUtils.softCache.get(key)).get());
            }
        }
        return convertView;
    }

    /**
     * Shared by the mismatch path and GridImageCallback's failure path; each call creates a fresh
     * GridBitmapListener.
     */
    final void loadImage(ImageView imageView, String url) {
        imageLoader.display(url, imageView, activity, new GridBitmapListener(this));
    }

    /**
     * Stored as the cell's tag so recycled cells skip findViewById.
     */
    class ImageHolder {
        public ImageView imageView;
    }
}
