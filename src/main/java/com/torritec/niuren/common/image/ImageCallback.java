/*
 * Receives per-path results of a bitmap load, along with the ImageView it targets.
 */
package com.torritec.niuren.common.image;

import android.widget.ImageView;

import java.util.Map;

public interface ImageCallback{
    public void onBitmapsLoaded(ImageView image,Map bitmaps); 
    public void onLoadFailed(String path,ImageView image); 
}
