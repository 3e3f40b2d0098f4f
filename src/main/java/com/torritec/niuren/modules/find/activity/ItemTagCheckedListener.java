/*
 * Keeps the tag screen's result current as tags are checked or unchecked. Each change updates the
 * tag, then rewrites the shared result intent with the category name and the selected tag names.
 */
package com.torritec.niuren.modules.find.activity;

import android.widget.CompoundButton;

import com.torritec.niuren.modules.find.item.ItemCategoryInfo;

class ItemTagCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ItemTagActivity activity;

    private final ItemCategoryInfo.ItemTag tag;

    ItemTagCheckedListener(ItemTagActivity activity, ItemCategoryInfo.ItemTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        tag.setSelected(isChecked);

        // The result is rewritten on every change, so whenever the screen finishes, the caller
        // receives the latest selection.
        activity.resultIntent.putExtra("categoryName", activity.tagName);
        activity.resultIntent.putExtra("itemTag", activity.getSelectedTagNames());

        // Result code 4 marks the tag choice for the caller.
        activity.setResult(4, activity.resultIntent);
    }
}
