/*
 * Close button handler for the detail screen. It stores the result data first and then finishes,
 * so the caller receives that result.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

class GroupNewDetailCloseListener implements View.OnClickListener {

    final GroupNewDetailAc activity;

    GroupNewDetailCloseListener(GroupNewDetailAc activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResultData();
        activity.finish();
    }
}
