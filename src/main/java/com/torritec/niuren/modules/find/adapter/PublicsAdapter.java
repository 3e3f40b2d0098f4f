/*
 * List adapter that shows publication entries from a list of ItemEntity. Each row shows a label
 * chosen by sortOrder, the summary as its name and the link in the category slot. Seller and like
 * views are hidden once at inflation, and holders cached as view tags let recycled rows skip
 * lookups and keep those views hidden.
 */
package com.torritec.niuren.modules.find.adapter;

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

public class PublicsAdapter extends BaseAdapter {
    private Context context;
    private List items;

    public PublicsAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position, while getView reads the list
        // directly without these checks.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each element must be an ItemEntity, or the cast throws.
        ItemEntity item = (ItemEntity) items.get(position);
        PublicationViewHolder holder;
        if (convertView == null) {
            holder = new PublicationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.swipe_publics_layout, null);
            holder.levelView = (TextView) convertView.findViewById(R.id.list_text_level);
            holder.nameView = (TextView) convertView.findViewById(R.id.list_name);
            holder.sellerView = (TextView) convertView.findViewById(R.id.list_seller);
            holder.categoryView = (TextView) convertView.findViewById(R.id.list_category);
            // Hidden only at inflation; nothing here shows it again, so recycled rows stay hidden
            // as well.
            holder.sellerView.setVisibility(View.GONE);
            holder.likeView = (ImageView) convertView.findViewById(R.id.list_img_like);
            holder.likeView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (PublicationViewHolder) convertView.getTag();
        }
        // sortOrder 1 shows the original label; any other value, including 0, shows the shared
        // label.
        if (item.getSortOrder() == 1) {
            holder.levelView.setText(R.string.orignal);
        } else {
            holder.levelView.setText(R.string.shared);
        }

        holder.nameView.setText(item.getSummary());
        // The tag is still written to the hidden seller view, so it stays invisible unless its
        // visibility changes.
        holder.sellerView.setText(item.getTag());
        // The link is shown in the view whose id names a category.
        holder.categoryView.setText(item.getLink());
        return convertView;
    }
    public class PublicationViewHolder {
        public TextView levelView;
        public TextView nameView;
        public TextView sellerView;
        public TextView categoryView;
        public ImageView likeView;
    }
}
