/*
 * Load-more on the category list re-runs the category search, and code 2001 replaces the list with
 * the result. Refresh does nothing because the fragment disables pull-refresh on that list.
 */
package com.torritec.niuren.modules.share.fragment;

import com.torritec.niuren.common.ui.draggable.DraggableListView;

class CategoryRefreshListener implements DraggableListView.OnDragListener {

	final ShareFragment fragment;

	CategoryRefreshListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		fragment.requester.searchIndustryItems();

	}

}
