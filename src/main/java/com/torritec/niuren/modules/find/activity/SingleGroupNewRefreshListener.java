/*
 * Pull handler for a user's timeline. A refresh reloads from the current time, and load-more runs
 * the older-groups request after a one-second delay.
 */
package com.torritec.niuren.modules.find.activity;

import android.os.Handler;

import com.torritec.niuren.common.ui.draggable.DraggableListView;

class SingleGroupNewRefreshListener implements DraggableListView.OnDragListener {

    final SingleGroupNewActivity activity;

    SingleGroupNewRefreshListener(SingleGroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The current time as cursor asks for the newest groups.
        activity.presenter.requestMyGroups(activity.uin, System.currentTimeMillis());
    }

    @Override
    public void onLoadMore() {
        // The Handler is bound to the calling thread's looper, so the task runs on that thread
        // after 1000 ms.
        Handler handler = new Handler();
        Runnable runnable = new SingleGroupNewLoadMoreTask(this);
        handler.postDelayed(runnable, 1000);
    }
}
