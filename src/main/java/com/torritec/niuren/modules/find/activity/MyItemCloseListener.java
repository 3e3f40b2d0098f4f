/*
 * Close button handler for the user's item list that finishes the screen.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class MyItemCloseListener implements View.OnClickListener {

    final MyItemActivity activity;

    MyItemCloseListener(MyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
