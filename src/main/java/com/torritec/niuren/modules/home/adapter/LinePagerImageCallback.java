/*
 * Finishes avatar loads started by LinePagerAdapter by putting the bitmap into the ImageView it is
 * handed. When no bitmap arrives, it substitutes the default avatar.
 */
package com.torritec.niuren.modules.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class LinePagerImageCallback implements ImageLoader.ImageLoadCallback
{

    final LinePagerAdapter adapter;

    LinePagerImageCallback(LinePagerAdapter linePagerAdapter)
    {
    	this.adapter = linePagerAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap photo, String url, ImageView iv)
    {
       if(photo==null) {                                                           
           //失败的话，就用默认头像替换“加载中”
          photo = BitmapFactory.decodeResource(adapter.context.getResources(), R.drawable.default_avatar);
       }
       // The given view is used as is, with no tag lookup, since pager pages are fixed views.
       iv.setImageBitmap(photo);

    }
   
}
