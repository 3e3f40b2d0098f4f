/*
 * Binds works to rows of a ListView: each row shows a name, a category, a like count and an
 * original-or-shared label. No picture is loaded; every row gets the same placeholder image. Views
 * are cached in NormalViewHolder when a row is inflated, and each bind rewrites every field it
 * shows.
 */
package com.torritec.niuren.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.home.request.ActionResponse.ItemInfo;

import java.util.List;

public class WorksAdapter extends BaseAdapter
{

	private List items;
	private Context context;

	public WorksAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// A position past the end returns null.
		if (items != null && items.size() > position)
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemInfo item = (ItemInfo) items.get(position);
		NormalViewHolder holder = null;
		if (convertView == null)
		{
			holder = new NormalViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_normal, null);
			holder.rootView = convertView;
			// The category view is hidden once when the row is inflated. INVISIBLE keeps its
			// space, and the view stays hidden for recycled rows.
			convertView.findViewById(R.id.list_category).setVisibility(View.INVISIBLE);
			holder.articleImage = (ImageView) convertView.findViewById(R.id.list_img_article);
			holder.sellerText = (TextView) convertView.findViewById(R.id.list_seller);
			holder.likesText = (TextView) convertView.findViewById(R.id.list_likes);
			holder.nameText = (TextView) convertView.findViewById(R.id.list_name);
			holder.levelText = (TextView) convertView.findViewById(R.id.list_text_level);

			convertView.setTag(holder);
		} else
			holder = (NormalViewHolder) convertView.getTag();

		holder.nameText.setText(item.getItemName());
		holder.sellerText.setText(item.getCategoryName());
		int like = item.getLikeCount();
		// Counts above 1000 are cut to one decimal of thousands by integer division, which
		// truncates rather than rounds. For example, 12345 becomes 123, then 12.3, shown as 12.3k,
		// and 1299 shows as 1.2k. Exactly 1000 is shown as 1000.
		if (like > 1000)
		{
			like = like / 100;
			double thousands = (double) like / 10;
			holder.likesText.setText(String.valueOf(thousands) + "k");
		} else
			holder.likesText.setText(String.valueOf(item.getLikeCount()));

		// The same placeholder is set for every row; no picture is fetched here.
		holder.articleImage.setImageResource(R.drawable.item_bg_icon);

		// The colour is reapplied on every bind, so a reused row cannot keep another colour.
		holder.levelText.setTextColor(context.getResources().getColorStateList(R.color.gray));

		// Only the value 2 shows the shared label; every other value, including 0, shows original.
		if (item.getIsOriginal() == 2)
		{
			holder.levelText.setText(R.string.shared); // 友情动态 转发
		} else
		{
			holder.levelText.setText(R.string.orignal); // 原创
		}

		return convertView;
	}

	public class NormalViewHolder
	{
		public View rootView;

		public TextView sellerText;
		public ImageView articleImage;
		public TextView likesText;
		public TextView nameText;
		public TextView levelText;
	}
}
