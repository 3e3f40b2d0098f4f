/*
 * Finishes the group activity given at construction whenever the view it is attached to is
 * clicked.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GroupNewActivity activity;

    BackClickListener(GroupNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

}
