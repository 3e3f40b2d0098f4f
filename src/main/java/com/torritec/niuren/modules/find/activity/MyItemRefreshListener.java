/*
 * Pull handler for the user's item list. Load-more requests the next page, and refresh does
 * nothing.
 */
package com.torritec.niuren.modules.find.activity;

import com.torritec.niuren.common.ui.draggable.DraggableListView;

class MyItemRefreshListener implements DraggableListView.OnDragListener {

    final MyItemActivity activity;

    MyItemRefreshListener(MyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page counter is raised before the request, so after page 1 the request is for page
        // 2, even if that request later fails.
        activity.publicsPresenter.requestItemList(++activity.page);
    }

    @Override
    public void onRefresh() {

    }
}
