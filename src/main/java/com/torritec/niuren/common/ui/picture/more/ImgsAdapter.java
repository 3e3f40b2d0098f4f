/*
 * Backs the image grid of one folder, in which each item is an image path string. getView builds
 * or reuses a cached row per position. It fills the thumbnail from bitmaps, or starts an
 * ImageFinder load whose ImgBitmapCallback stores the result. It also attaches a click listener
 * that forwards the tap and the row's checkbox to the CheckSelectListener passed in. The adapter
 * never changes the checkbox itself; the listener decides what a tap does.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.torritec.niuren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImgsAdapter extends BaseAdapter
{

	Context context;
	
	List items;
	public Bitmap[]  bitmaps;
	
	ImageFinder imageFinder;
	CheckSelectListener checkSelectListener;
	Map cachedViews;

	public ImgsAdapter(Context context, List items, CheckSelectListener checkSelectListener)
	{
		this.context = context;
		this.items = items;
		this.checkSelectListener = checkSelectListener;
		// One slot per item, fixed at construction, so positions index bitmaps directly.
		bitmaps = new Bitmap[items.size()];
		imageFinder = new ImageFinder(context);
		
		cachedViews = new HashMap();
	}
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View v = null;
		ImgViewHolder viewHolder = null;
		// Each position's row is inflated once and kept in cachedViews under that position, in
		// whatever order the grid asks for them.
		if(cachedViews.get(position) == null)
		{
			v = LayoutInflater.from(context).inflate(R.layout.imgsitem, null);
			viewHolder = new ImgViewHolder();
			
			viewHolder.thumb = (ImageView) v.findViewById(R.id.imageView1);
			viewHolder.checkBox = (CheckBox) v.findViewById(R.id.checkBox1);
			v.setTag(viewHolder);
			cachedViews.put(position, v);
		}
		else
		{
			viewHolder = (ImgViewHolder) ((View) cachedViews.get(position)).getTag();
			v = (View) cachedViews.get(position);
		}
		// A filled slot is shown at once; an empty one starts a background decode that fills it
		// later.
		if(bitmaps[position] == null)
		{
			imageFinder.loadInto(viewHolder.thumb, new ImgBitmapCallback(position), (String) items.get(position));
		}
		else
		{
			viewHolder.thumb.setImageBitmap(bitmaps[position]);
		}
		// The listener is replaced on each call, so it always carries this position and this row's
		// checkbox.
		v.setOnClickListener(new CheckClickListener(position, viewHolder.checkBox));
		return v;
	}

	class ImgViewHolder
	{
		ImageView thumb;
		CheckBox  checkBox;
	}
	
	public class ImgBitmapCallback implements BitmapCallback
	{
		int position;

		public ImgBitmapCallback(int position)
		{
			this.position = position;
		}

		@Override
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap)
		{
			// Writes into the outer adapter's array, so later getView calls for this position skip
			// the decode.
			bitmaps[position] = bitmap;
			imageView.setImageBitmap(bitmap);
		}
		
	}
	
	public interface CheckSelectListener
	{
		public void onCheck(View view, int position, CheckBox checkBox);
	}
	
	class CheckClickListener implements View.OnClickListener
	{
		int position;
		CheckBox checkBox;
		public CheckClickListener(int position, CheckBox checkBox)
		{
			this.position = position;
			this.checkBox = checkBox;
		}
		@Override
		public void onClick(View v)
		{
			// Taps are ignored when no listener was supplied.
			if(items != null && checkSelectListener != null)
			{
				checkSelectListener.onCheck(v, position, checkBox);
			}
		}
		
	}

}
