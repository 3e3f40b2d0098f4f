/*
 * Keeps the group news list in step with publish and delete broadcasts. A publish broadcast
 * becomes a new entry at the head of the activity's list, built from the intent extras and the
 * current user's profile. A delete broadcast removes matching entries by id. Both paths then call
 * notifyDataSetChanged on the shared adapter.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;

import com.torritec.niuren.base.App;
import com.torritec.niuren.broadcast.BaseReceiver;
import com.torritec.niuren.common.item.GroupEntity;

import java.util.ArrayList;
import java.util.Iterator;

class GroupNewBroadcastReceiver implements BaseReceiver.ReceiverCallback {

    final GroupNewActivity activity;

    GroupNewBroadcastReceiver(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.torritec.niuren.broadcast.action.groupnew.publish")) {
            // A missing id or scope extra falls back to 0, and a missing string extra gives null.
            long groupNewId = intent.getLongExtra("key_publish_id", 0);
            String content = intent.getStringExtra("key_publish_content");
            int groupNewScope = intent.getIntExtra("key_publish_scope", 0);
            String groupPics = intent.getStringExtra("key_groupnew_pics");
            String localPics = intent.getStringExtra("key_local_pics");

            GroupEntity groupNew = new GroupEntity();
            groupNew.setId(groupNewId);
            // The author fields come from the current user, because only that user's own posts
            // arrive through this broadcast.
            groupNew.setPicUrl(App.getInstance().getCurrentUser().getPicUrl());
            groupNew.setNickname(App.getInstance().getCurrentUser().getNickname());
            // The device clock stands in for the post time. Load-more later reads the last entry's
            // time as its cursor.
            groupNew.setTime(System.currentTimeMillis());
            groupNew.setContent(content);
            groupNew.setScope(groupNewScope);
            groupNew.setUin(App.getInstance().getCurrentUser().getUin());
            groupNew.setGroupPics(groupPics);
            groupNew.setLocalPics(localPics);
            // The list is created on demand, so a publish that arrives before the first load still
            // has somewhere to go.
            if (activity.groupNews == null) {
                activity.groupNews = new ArrayList<GroupEntity>();
            }
            // Inserting at index 0 puts the newest post at the top of the list.
            activity.groupNews.add(0, groupNew);
            activity.adapter.notifyDataSetChanged();
        } else if (action.equals(
                "com.torritec.niuren.broadcast.action.groupnew.delete")) {
            long id = intent.getLongExtra("key_publish_id", 0);
            Iterator<GroupEntity> it = activity.groupNews
                    .iterator();
            // The loop scans the whole list and removes every entry with the id, not just the
            // first. Removing through the iterator avoids a ConcurrentModificationException.
            while (it.hasNext()) {
                GroupEntity groupNew = it.next();
                if (groupNew.getId() == id) {
                    it.remove();
                }
            }
            activity.adapter.notifyDataSetChanged();
        }
    }
}
