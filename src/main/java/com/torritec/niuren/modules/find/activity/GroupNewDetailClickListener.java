/*
 * Row click handler that opens the detail screen for one group news entry. The entry is passed as
 * a Serializable extra and the screen is started for a result.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class GroupNewDetailClickListener implements View.OnClickListener {

    final GroupNewActivity.GroupNewListAdapter outer;

    private final int position;


    GroupNewDetailClickListener(GroupNewActivity.GroupNewListAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.activity,
                GroupNewDetailAc.class);
        intent.putExtra("GroupNew",
                (Serializable) outer.activity.groupNews.get(position));
        // Request code 1 is the same one used by the list item click.
        outer.activity.startActivityForResult(intent, 1);
    }
}
