/*
 * Toggles the praise state of a group news entry. It updates the icon, count and status locally,
 * then sends the like request for the entry id.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.item.GroupEntity;

class GroupNewPraiseListener implements View.OnClickListener {

    final GroupNewActivity.GroupNewListAdapter outer;

    private final GroupEntity item;

    private final GroupNewActivity.GroupNewListAdapter.ViewHolder holder;

    GroupNewPraiseListener(GroupNewActivity.GroupNewListAdapter outer, GroupEntity item,
                           GroupNewActivity.GroupNewListAdapter.ViewHolder holder) {
        this.outer = outer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Status 1 means already praised. Tapping then shows the plain icon and drops the count,
        // so a count of 5 becomes 4 and the status becomes 2.
        if (item.getPraiseStatus() == 1) {
            ((ImageView) v).setImageResource(R.drawable.praise_icon);
            item.setPraiseCount(item.getPraiseCount() - 1);
            holder.praiseCountView.setText(item.getPraiseCount() + "");
            item.setPraiseStatus(2);
        } else {
            ((ImageView) v).setImageResource(R.drawable.praised_icon);
            // Any status other than 1 is treated as not praised. A count of 4 becomes 5 and the
            // status becomes 1.
            item.setPraiseCount(item.getPraiseCount() + 1);
            holder.praiseCountView.setText(item.getPraiseCount() + "");
            item.setPraiseStatus(1);
        }
        // likeGroup is called in both branches, so the same request serves both praise and
        // unpraise. The screen changes before the request completes.
        outer.activity.findModel
                .likeGroup(item.getId());
    }
}
