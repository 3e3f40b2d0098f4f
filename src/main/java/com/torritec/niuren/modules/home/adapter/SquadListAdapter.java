/*
 * Binds people to rows of a selectable squad list, showing an avatar, a nickname, a level, a
 * certified mark and a line chosen by professional type. Avatars load through the shared
 * ImageLoader, and SquadImageCallback later finds the target view by its URL tag through this
 * adapter's listView field. Rows are recycled through SquadViewHolder, so every shown field is set
 * again on each bind.
 */
package com.torritec.niuren.modules.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.home.request.RelationParser.RelationItem;

import java.util.List;

public class SquadListAdapter extends BaseAdapter {

	private List items;
	Context context;
	ImageLoader imageLoader = new ImageLoader(10);
	ListView listView;

	public SquadListAdapter(Context context, List items, ListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null.
		if (items != null && items.size() > position)
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelationItem item = (RelationItem) items.get(position);
		SquadViewHolder holder = null;
		// Only newly inflated rows look up their views; recycled rows reuse the cached holder.
		if (convertView == null) {
			holder = new SquadViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_squad_list, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.positionText = (TextView) convertView.findViewById(R.id.pos);
			holder.levelText = (TextView) convertView.findViewById(R.id.level);
			holder.companyText = (TextView) convertView.findViewById(R.id.company);
			holder.checkedView = convertView.findViewById(R.id.checked);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);

			convertView.setTag(holder);
		} else
			holder = (SquadViewHolder) convertView.getTag();

		// The tag is set before display so the callback can find this view by the same URL.
		holder.avatarImage.setTag(item.getHeadPic());
		// 头像
		holder.avatarImage.setImageResource(R.drawable.default_avatar);
		if (imageLoader == null) {
			// 线程池数量为10，也就是说同时只能下载10个头像，其余的wait
			imageLoader = new ImageLoader(10);
		}
		imageLoader.display(item.getHeadPic(),
				holder.avatarImage, (Activity) context,
				new SquadImageCallback(this));
		// The mark shows only for a cert type of 3 or more; for example, 2 hides it and 4 shows
		// it.
		if (item.getCertType() < 3) {
			holder.checkedView.setVisibility(View.GONE);
		} else {
			holder.checkedView.setVisibility(View.VISIBLE);
		}
		// Unlike NiurenListAdapter, the nickname is shown untrimmed and region is not consulted.
		holder.nameText.setText(item.getNickname());
		// String.valueOf keeps the level from being read as a resource id. Types other than 1, 2
		// or 3, including 0, show no company text.
		holder.levelText.setText(String.valueOf(item.getLevel()));
		// 认证类型，0无认证，1学生，2公司合同工，3独立自由职业者
		if (item.getProType() == 1)
			holder.companyText.setText(item.getSchoolName() + "/" + item.getCategoryName());
		else if (item.getProType() == 3)
			holder.companyText.setText(item.getCategoryName() + "/" + item.getFunc());
		else if (item.getProType() == 2)
			holder.companyText.setText(item.getCompanyName() + "/" + item.getTitle());
		else
			holder.companyText.setText("");

		return convertView;
	}

	public class SquadViewHolder {
		public TextView nameText;
		public TextView positionText;
		public TextView levelText;
		public TextView companyText;
		public ImageView avatarImage;
		public View checkedView;
	}
}
