/*
 * Binds a List of ItemEntity objects to item_list_normal rows in a ListView. Each row view is
 * inflated once and then recycled. Its child views are looked up once and kept in a
 * NormalViewHolder stored as the view's tag, so binding a reused row only sets texts.
 */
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

public class NormalListAdapter extends BaseAdapter {
	
	private Context context;
	private List items;
	
	public NormalListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return items != null && items.size() > position ? items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element must be an ItemEntity, or the cast throws ClassCastException.
		ItemEntity entity = (ItemEntity) items.get(position);
		NormalViewHolder holder = null;
		
		if (convertView == null) {
			holder = new NormalViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_normal, null);
			holder.rowView = convertView;
			holder.nameText = (TextView) convertView.findViewById(R.id.list_name);
			holder.levelText = (TextView) convertView.findViewById(R.id.list_text_level);
			holder.sellerText = (TextView) convertView.findViewById(R.id.list_seller);
			holder.categoryText = (TextView) convertView.findViewById(R.id.list_category);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.list_img_like);
			holder.likesText = (TextView) convertView.findViewById(R.id.list_likes);
			
			// The like icon and count are hidden when a row is first inflated, and nothing here
			// shows them again, so the likes text set below stays invisible.
			holder.likeIcon.setVisibility(View.GONE);
			holder.likesText.setVisibility(View.GONE);
			
			convertView.setTag(holder);
		} else {
			holder = (NormalViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(entity.getName());
		holder.levelText.setText(String.valueOf(entity.getLevel()));
		holder.sellerText.setText(entity.getSeller());
		holder.categoryText.setText(entity.getCategory());
		holder.likesText.setText(String.valueOf(entity.getLikes()));
		
		return convertView;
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
