/*
 * Pull handler for the group news list. A refresh asks for the latest groups, and load-more asks
 * for older groups after the time of the last loaded entry.
 */
package com.torritec.niuren.modules.find.activity;

import com.torritec.niuren.common.ui.draggable.DraggableListView;

class GroupNewRefreshListener implements DraggableListView.OnDragListener {

    final GroupNewActivity activity;

    GroupNewRefreshListener(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // With nothing loaded there is no cursor, so the pull indicator is stopped instead of
        // sending a request.
        if (activity.groupNews == null || activity.groupNews.size() <= 0) {
            activity.finishRefresh();
            return;
        }

        activity.findModel.requestAllGroups(activity.groupNews.get(activity.groupNews.size() - 1).getTime());
    }

    @Override
    public void onRefresh() {
        // -1 is passed in place of a timestamp for a refresh from the top.
        activity.findModel.requestAllGroupsEarlier(-1);
    }
}
