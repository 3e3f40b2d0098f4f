/*
 * Drives company-list paging through the fragment's shared kmPage field. Load-more pre-increments
 * it, so page 1 requests page 2. Refresh resets it to 1 and fetches again, and the fragment then
 * appends or replaces the items.
 */
package com.torritec.niuren.modules.share.fragment;

import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.ui.draggable.DraggableListView;

class CompanyRefreshListener implements DraggableListView.OnDragListener {

	final ShareFragment fragment;

	CompanyRefreshListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.requester.searchMoreCompanyItems(++fragment.kmPage);
		DebugLog.log(fragment.logTag, "onLoadMore() -- kmIndex=" + fragment.kmPage);

	}

	@Override
	public void onRefresh() {
		fragment.kmPage = 1;
		fragment.requester.searchCompanyItems(fragment.kmPage);

	}

}
