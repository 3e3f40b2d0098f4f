/*
 * List adapter that shows group comments as rows with the sender name, the formatted creation date
 * and the content. Rows are inflated once, and their text views are cached in a CommentViewHolder
 * stored as the view tag, so recycled rows only have their text reset. Item ids come from each
 * comment's commentId.
 */
package com.torritec.niuren.modules.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.dao.GroupComment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    Context context;
    List comments;

    public CommentAdapter(Context context, List comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this assumes a non-null list and an in-range position.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each element must be a GroupComment, or the cast throws.
        return ((GroupComment) comments.get(position)).getCommentId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupComment comment = (GroupComment) getItem(position);
        CommentViewHolder holder;

        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated without a parent, so the item root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_comment_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_comment_createdate);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_comment_content);
            convertView.setTag(holder);
        } else {
            // A recycled row is expected to come from this adapter, so its tag is a
            // CommentViewHolder.
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.nameView.setText(comment.getFromName());
        // The raw creation date is formatted through DateUtils before display.
        holder.dateView.setText(DateUtils.formatDate(comment.getCreateDate()));
        holder.contentView.setText(comment.getContent());
        return convertView;
    }

    public class CommentViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView contentView;
    }
}
