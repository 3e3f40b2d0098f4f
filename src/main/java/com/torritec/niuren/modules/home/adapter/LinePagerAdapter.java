/*
 * Pages people through a ViewPager, five to a page: page p shows items p*5 to p*5+4 from the
 * shared item list. Each page view comes from the list given to the constructor. instantiateItem
 * fills the page's five avatar and name slots, starts avatar loads through one ImageLoader, and
 * adds the page to the container. The public lineImages array is shared and rewritten on every
 * call, so it always refers to the page instantiated last.
 */
package com.torritec.niuren.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.request.RelationParser.RelationItem;

import java.util.List;

public class LinePagerAdapter extends PagerAdapter
{
    private List<View> pages;
    List<RelationItem> items;
    
    public ImageView lineImage1;
    public ImageView lineImage2;
    public ImageView lineImage3;
    public ImageView lineImage4;
    public ImageView lineImage5;
    /**
     * This holds five nulls copied from the fields above when the object is built. instantiateItem
     * fills the array slots, and this class never assigns the named fields.
     */
    public ImageView[] lineImages = {lineImage1, lineImage2,lineImage3,lineImage4,lineImage5};
    int[] lineImageIds = {R.id.line_img_1, R.id.line_img_2,R.id.line_img_3,R.id.line_img_4,R.id.line_img_5};
    int[] lineTextIds = {R.id.line_text_1, R.id.line_text_2,R.id.line_text_3,R.id.line_text_4,R.id.line_text_5};
    Context context;

    public LinePagerAdapter(Context context, List<View> views, List<RelationItem> data)
    {
    	pages = views;
    	items = data;
    	this.context = context;
    }
 
    //销毁position位置的界面  
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
    	// Removes the page view at this position; the view stays in pages and is added back by a
    	// later instantiateItem.
    	container.removeView(pages.get(position));  
    }  
    
    // 获得当前界面数  
    @Override
    public int getCount() {  
        return pages.size();  
    }  

    // 初始化position位置的界面  
    @Override  
    public Object instantiateItem(ViewGroup container, int position) {
    	// Refills the shared slots with this page's views before they are used below.
    	for(int i=0; i<lineImages.length; i++)
    	{
    		lineImages[i] = (ImageView) pages.get(position).findViewById(lineImageIds[i]);
    	}
    	for(int i=0; i<lineImages.length; i++)
    	{
    		// Slot i on page p shows item p*5+i; for example page 2, slot 3 is item 13. Slots past
    		// the end of the list are made INVISIBLE, which keeps their space in the layout.
    		if(items.size()>position*5 + i)
    		{
	    		((TextView)pages.get(position).findViewById(lineTextIds[i])).setText(items.get(position*5 + i).getNickname());
	    		
	            if(imageLoader == null){
	                //线程池数量为10，也就是说同时只能下载10个头像，其余的wait
	                imageLoader= new ImageLoader(10);  
	            }
	            // A non-null return is shown at once. The callback also receives this same
	            // ImageView and sets the bitmap on it directly.
	            Bitmap bitmap = imageLoader.loadBitmap(items.get(position*5 + i).getHeadPic(), lineImages[i], (Activity)context, new LinePagerImageCallback(this));
	            if(bitmap != null)
	            	lineImages[i].setImageBitmap(bitmap);
	            lineImages[i].setVisibility(View.VISIBLE);
	    		((TextView)pages.get(position).findViewById(lineTextIds[i])).setVisibility(View.VISIBLE);
    		}
    		else
    		{
    			lineImages[i].setVisibility(View.INVISIBLE);
	    		((TextView)pages.get(position).findViewById(lineTextIds[i])).setVisibility(View.INVISIBLE);
    		}
    	}
    	// Index 0 puts the page first among the container's children. The same view is returned as
    	// the key that isViewFromObject compares by identity.
    	container.addView(pages.get(position), 0);
        return pages.get(position);  
    }  
	ImageLoader imageLoader = new ImageLoader(10);

    @Override  
    public boolean isViewFromObject(View view, Object object) {  
        return (view == object);  
    }  
}
