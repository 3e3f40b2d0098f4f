package com.torritec.niuren.modules.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.model.Banner;

import java.util.List;

/**
 * Rows of the share lists, one Banner each (mapped as in ItemListResult): name, level, seller,
 * category and likes.
 */
public class ItemAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && items.size() > position ? items.get(position) : null;
	}

	/**
	 * The position, which ShareFragment uses as the index into its list.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Banner item = (Banner) items.get(position);
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_normal, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.list_name);
			holder.levelText = (TextView) convertView.findViewById(R.id.list_text_level);
			holder.sellerText = (TextView) convertView.findViewById(R.id.list_seller);
			holder.categoryText = (TextView) convertView.findViewById(R.id.list_category);
			holder.likesText = (TextView) convertView.findViewById(R.id.list_likes);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameText.setText(item.getLinkUrl());
		// Numbers go through String.valueOf; an int would be taken as a resource id.
		holder.levelText.setText(String.valueOf(item.getSortOrder()));
		holder.sellerText.setText(item.getImageUrl());
		holder.categoryText.setText(item.getJumpUrl());
		holder.likesText.setText(String.valueOf(item.getStatus()));
		return convertView;
	}

	class ItemViewHolder {
		TextView nameText;
		TextView levelText;
		TextView sellerText;
		TextView categoryText;
		TextView likesText;
	}
}
