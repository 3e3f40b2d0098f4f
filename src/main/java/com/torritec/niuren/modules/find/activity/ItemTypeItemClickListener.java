/*
 * Returns the tapped item type to the caller and closes the type list screen.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torritec.niuren.modules.find.item.ItemTypeList;

class ItemTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ItemTypeActivity activity;

    ItemTypeItemClickListener(ItemTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes typeList directly, so this list has no header rows.
        ItemTypeList.ItemType itemType = activity.typeList.get(position);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("itemTypeId", itemType.getCategoryId());
        resultIntent.putExtra("itemType", itemType.getCategoryName());
        // The result goes out with code 3, carrying the category id and name, and the screen
        // finishes right away.
        activity.setResult(3, resultIntent);

        activity.finish();
    }

}
