/*
 * List item click handler for the group news screen. It maps the clicked row to its entry and
 * starts the detail screen for a result with the entry attached.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class GroupNewItemClickListener implements AdapterView.OnItemClickListener {

    final GroupNewActivity activity;

    GroupNewItemClickListener(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.logger.debug("私语列表中的一行被点击到了。。。");
        Intent intent = new Intent(activity,
                GroupNewDetailAc.class);
        intent.putExtra("GroupNew",
                (Serializable) activity.groupNews.get(position - 2));
        activity.startActivityForResult(intent, 1);
    }
}
