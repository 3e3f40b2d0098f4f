/*
 * Click handler that finishes the item publish activity given at construction, closing that screen
 * without setting a result.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class ItemBackClickListener implements View.OnClickListener {
    private final ItemPublishActivity activity;

    ItemBackClickListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
