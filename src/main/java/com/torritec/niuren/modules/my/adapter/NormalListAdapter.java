package com.torritec.niuren.modules.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.item.ItemEntity;

import java.util.List;

/**
 * Plain item list of ItemEntity rows, with the like icon and count hidden.
 */
public class NormalListAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	
	public NormalListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return items != null && items.size() > arg0 ? items.get(arg0) : null;
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// Unlike getItem, this assumes items is non-null and the position is in range.
		ItemEntity entity = (ItemEntity) items.get(arg0);
		NormalViewHolder fvh = null;
		
		if (arg1 == null) {
			fvh = new NormalViewHolder();
			
			arg1 = LayoutInflater.from(context).inflate(R.layout.item_list_normal, null);
			fvh.rowView = arg1;
			fvh.nameText = (TextView) arg1.findViewById(R.id.list_name);
			fvh.levelText = (TextView) arg1.findViewById(R.id.list_text_level);
			fvh.sellerText = (TextView) arg1.findViewById(R.id.list_seller);
			fvh.categoryText = (TextView) arg1.findViewById(R.id.list_category);
			fvh.likeIcon = (ImageView) arg1.findViewById(R.id.list_img_like);
			fvh.likesText = (TextView) arg1.findViewById(R.id.list_likes);
			
			// Like views are hidden once when a row is created; recycled rows keep them hidden, so
			// the likes text set below is never seen.
			fvh.likeIcon.setVisibility(View.GONE);
			fvh.likesText.setVisibility(View.GONE);
			
			arg1.setTag(fvh);
		} else {
			fvh = (NormalViewHolder) arg1.getTag();
		}
		
		fvh.nameText.setText(entity.getName());
		// Level and likes are numbers; setText with an int would be read as a resource id, so they
		// go through String.valueOf.
		fvh.levelText.setText(String.valueOf(entity.getLevel()));
		fvh.sellerText.setText(entity.getSeller());
		fvh.categoryText.setText(entity.getCategory());
		fvh.likesText.setText(String.valueOf(entity.getLikes()));
		
		return arg1;
	}
	
	public class NormalViewHolder {
		public View rowView;
		public TextView nameText;
		public TextView levelText;
		public TextView sellerText;
		public TextView categoryText;
		public ImageView likeIcon;
		public TextView likesText;
	}
}
