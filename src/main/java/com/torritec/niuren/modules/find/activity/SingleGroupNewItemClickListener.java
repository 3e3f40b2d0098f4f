/*
 * Click handler on a timeline entry that asks the presenter to delete that group by its id.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;

import com.torritec.niuren.common.item.GroupEntity;

class SingleGroupNewItemClickListener implements View.OnClickListener {

    final SingleGroupNewActivity.GroupAdapter outer;

    private final GroupEntity item;

    SingleGroupNewItemClickListener(SingleGroupNewActivity.GroupAdapter outer, GroupEntity item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // No confirmation is shown here. The delete request is sent as soon as the view is
        // clicked.
        outer.activity.presenter.deleteGroup(item.getId());
    }
}
