package com.torritec.niuren.modules.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.modules.share.api.ShareItemInfo;

import java.util.List;

/**
 * Lists the evaluations (ShareItemInfo.Evaluation) of a work: name, date and text.
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List comments;

	public CommentAdapter(Context context, List comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemInfo.Evaluation comment = (ShareItemInfo.Evaluation) comments.get(position);
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_comment_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_comment_createdate);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		holder.nameView.setText(comment.getUserName());
		holder.dateView.setText(DateUtils.formatDate(comment.getCreateTime()));
		holder.contentView.setText(comment.getDescription());
		return convertView;
	}

	class CommentViewHolder {
		TextView nameView;
		TextView dateView;
		TextView contentView;
	}
}
