/*
 * List adapter that shows each ItemTypeList.ItemType by its category name in a single text row,
 * reusing the search person row layout. Holders are kept as view tags, so recycled rows only get
 * new text.
 */
package com.torritec.niuren.modules.find.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.find.item.ItemTypeList;

import java.util.List;

public class ItemTypeAdapter extends BaseAdapter {
    private Activity activity;
    private List itemTypes;

    public ItemTypeAdapter(Activity activity, List itemTypes) {
        this.activity = activity;
        this.itemTypes = itemTypes;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return itemTypes == null ? 0 : itemTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns whether the position is in range, not the item itself: with 3 items, position 2
        // gives TRUE and position 3 gives FALSE.
        return itemTypes != null && itemTypes.size() > position
                ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly, so elements must be ItemType or the cast throws.
        ItemTypeList.ItemType itemType = (ItemTypeList.ItemType) itemTypes.get(position);

        PersonViewHolder holder;
        if (convertView == null) {
            holder = new PersonViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_person_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled view is expected to carry a PersonViewHolder tag set on inflation.
            holder = (PersonViewHolder) convertView.getTag();
        }
        holder.nameView.setText(itemType.getCategoryName());
        return convertView;
    }

    public class PersonViewHolder {
        public TextView nameView;
    }
}
