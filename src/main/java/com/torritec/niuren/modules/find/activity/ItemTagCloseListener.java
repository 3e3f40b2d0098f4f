/*
 * Close button handler for the tag screen. It only finishes, so any result set earlier is
 * delivered unchanged.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class ItemTagCloseListener implements View.OnClickListener {

    final ItemTagActivity activity;

    ItemTagCloseListener(ItemTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();

    }
}
