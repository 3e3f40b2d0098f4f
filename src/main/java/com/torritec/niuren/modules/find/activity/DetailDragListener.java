/*
 * Pages the detail screen's comment list through the activity's findModel. Pull-to-refresh does
 * nothing.
 */
package com.torritec.niuren.modules.find.activity;

import com.torritec.niuren.common.ui.draggable.DraggableListView;

class DetailDragListener implements DraggableListView.OnDragListener {
	final GroupNewDetailAc detailActivity;

	DetailDragListener(GroupNewDetailAc activity) {
		this.detailActivity = activity;
	}
	

	@Override
	public void onLoadMore() {
		// 加载更多
		detailActivity.findModel.requestCommentList(detailActivity.groupNew.getId(), ++detailActivity.page);
	}

	@Override
	public void onRefresh() {
	
	}
	
};
