/*
 * Close button handler for a user's group news timeline that finishes the screen.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class SingleGroupNewCloseListener implements View.OnClickListener {

    final SingleGroupNewActivity activity;

    SingleGroupNewCloseListener(SingleGroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
