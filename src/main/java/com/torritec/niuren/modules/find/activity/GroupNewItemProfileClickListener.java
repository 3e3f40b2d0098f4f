/*
 * Opens the group news timeline of an entry's author. It passes a singleType flag, avatar,
 * nickname and uin.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.item.GroupEntity;

class GroupNewItemProfileClickListener implements View.OnClickListener {

    final GroupNewActivity.GroupNewListAdapter outer;

    private final GroupEntity item;

    GroupNewItemProfileClickListener(GroupNewActivity.GroupNewListAdapter outer, GroupEntity item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.activity,
                SingleGroupNewActivity.class);
        // The flag is 2 for the current user's own entry and 3 for anyone else.
        // SingleGroupNewProfileClickListener later reads the same flag, with 2 as its default, to
        // choose between the own-profile and friend-profile screens.
        if (item.getUin() == App.getInstance().getCurrentUser().getUin()) {
            intent.putExtra("singleType",
                    2);
        } else {
            intent.putExtra("singleType",
                    3);
        }
        intent.putExtra("headPic", item.getPicUrl());
        intent.putExtra("nickname", item.getNickname());
        intent.putExtra("uin", item.getUin());
        outer.activity
                .startActivity(intent);
    }
}
