/*
 * Close button handler for the item type screen. It finishes without setting a result here.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class ItemTypeCloseListener implements View.OnClickListener {

    final ItemTypeActivity activity;

    ItemTypeCloseListener(ItemTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

    }
}
