/*
 * Feeds a folder list in which each item is a HashMap holding a folder's name, image count and
 * sample image path. Each row's text comes from that map, and its thumbnail comes either from the
 * bitmaps array or from an asynchronous ImageFinder load. A FolderBitmapCallback stores each
 * finished decode in bitmaps by position, so a row shown again reuses the image instead of
 * decoding it a second time.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderAdapter extends BaseAdapter
{
	Context context;
	List      items;
	Bitmap[]  bitmaps;
	ImageFinder imageFinder;
	
	List cachedViews;
	private int selectedPosition = -1;

	String countKey = "filecount";
	String nameKey  = "filename";
	String pathKey  = "imgpath";
	
	public FolderAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
		// Sized once from the list at construction, giving one slot per position.
		bitmaps = new Bitmap[items.size()];
		imageFinder = new ImageFinder(context);
		
		cachedViews = new ArrayList();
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FolderViewHolder viewHolder = null;
		View v = null;
		// selectedPosition starts at -1, so every valid position takes this branch and gets a
		// freshly inflated row, which is also appended to cachedViews.
		if(position != selectedPosition && position > selectedPosition)
		{
		    viewHolder = new FolderViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.imgfileadapter, null);
			viewHolder.thumb = (ImageView) v.findViewById(R.id.filephoto_imgview);
			viewHolder.countView = (TextView) v.findViewById(R.id.filecount_textview);
			viewHolder.nameView  = (TextView) v.findViewById(R.id.filename_textview);
			v.setTag(viewHolder);
			cachedViews.add(v);
		}
		else
		{
			viewHolder = (FolderViewHolder)((View) cachedViews.get(position)).getTag();
			v = (View) cachedViews.get(position);
		}
		viewHolder.nameView.setText((CharSequence)((HashMap)items.get(position)).get(nameKey));
		// The count is cast to CharSequence, so the map must hold it as text rather than as an
		// Integer.
		viewHolder.countView.setText((CharSequence)((HashMap)items.get(position)).get(countKey));
		// A null slot means no decode has finished for this position yet; the callback fills it
		// when one does.
		if(bitmaps[position] == null)
		{
			imageFinder.loadInto(viewHolder.thumb, new FolderBitmapCallback(this, position), (String)((HashMap)items.get(position)).get(pathKey));
		}
		else
		{
			viewHolder.thumb.setImageBitmap(bitmaps[position]);
		}
		return v;
	}
	
	class FolderViewHolder
	{
		public TextView countView;
		public TextView nameView;
		public ImageView thumb;
	}
}
