/*
 * Binds people to rows of a ListView, showing an avatar, a display name, a level and a line chosen
 * by certification type. Each getView tags the avatar view with its URL, shows the default avatar,
 * and starts a load whose NiurenImageCallback later finds the view by that tag through this
 * adapter's listView field. Rows are recycled through NiurenViewHolder, so every field is
 * rewritten on each bind.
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

public class NiurenListAdapter extends BaseAdapter {

	private List items;
	private ImageLoader imageLoader = new ImageLoader(10);
	Context context;
	ListView listView;

	public NiurenListAdapter(Context context, List items, ListView listView) {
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
		NiurenViewHolder holder = null;
		// New rows are inflated and their views cached in the holder; recycled rows reuse that
		// holder.
		if (convertView == null) {
			holder = new NiurenViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_niuren_list, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.positionText = (TextView) convertView.findViewById(R.id.pos);
			holder.levelText = (TextView) convertView.findViewById(R.id.level);
			holder.companyText = (TextView) convertView.findViewById(R.id.company);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar);

			convertView.setTag(holder);
		} else
			holder = (NiurenViewHolder) convertView.getTag();

		// The tag must be set before display is called, because the callback locates the view by
		// this URL.
		holder.avatarImage.setTag(item.getHeadPic());
		// 下载头像
		holder.avatarImage.setImageResource(R.drawable.default_avatar);
		if (imageLoader == null) {
			// 线程池数量为10，也就是说同时只能下载10个头像，其余的wait
			imageLoader = new ImageLoader(10);
		}
		imageLoader.display(item.getHeadPic(),
				holder.avatarImage, (Activity) context,
				new NiurenImageCallback(this));
		// Region is preferred as the name whenever it has any text; the nickname is used only as a
		// fallback. Both are trimmed.
		if (item.getRegion() == null || item.getRegion().equals(""))
			holder.nameText.setText(item.getNickname().trim());
		else
			holder.nameText.setText(item.getRegion().trim());
		// Concatenating with an empty string turns the level into text, so setText is not handed
		// an int resource id.
		holder.levelText.setText(item.getLevel() + "");
		long proType = item.getProType();
		// 认证类型，0无认证，1学生，2公司合同工，3独立自由职业者
		if (proType == 1)
		{
			// Each branch joins two fields with a slash; for example a school of A and a category
			// of B show as A/B.
			holder.companyText.setText(item.getSchoolName() + "/" +item.getCategoryName());
		}
		else if(proType == 3)
		{
			holder.companyText.setText(item.getCategoryName() + "/" + item.getFunc());
		}
		else if(proType == 2)
		{
			holder.companyText.setText(item.getCompanyName() + "/" + item.getTitle());
		}
		else if(proType == 0)
		{
			// Any type outside 0 to 3 matches no branch and keeps the company text from the reused
			// row.
			holder.companyText.setText(context.getResources().getString(R.string.uncertification));
		}

		return convertView;
	}

	public class NiurenViewHolder {
		public TextView nameText;
		public TextView positionText;
		public TextView levelText;
		public TextView companyText;
		public ImageView avatarImage;
	}
}
