/*
 * Delayed load-more task for a user's timeline. It requests groups older than the last loaded one,
 * or stops the refresh when nothing is loaded.
 */
package com.torritec.niuren.modules.find.activity;

class SingleGroupNewLoadMoreTask implements Runnable {

    final SingleGroupNewRefreshListener refreshListener;

    SingleGroupNewLoadMoreTask(SingleGroupNewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        // With a null or empty list there is no time cursor, so the indicator is stopped.
        if (refreshListener.activity.groups == null || refreshListener.activity.groups.size() <= 0) {
            refreshListener.activity.stopRefresh();
            return;
        }

        // The last entry's time is the cursor for groups earlier than those already shown.
        refreshListener.activity.presenter.requestMyGroupsEarlier(refreshListener.activity.uin,
                refreshListener.activity.groups.get(refreshListener.activity.groups.size() - 1).getTime());
    }
}
