/*
 * Reacts to scrolling of the item's web view by closing the open drop list and text-size panels
 * and choosing a bottom bar from scroll progress.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.annotation.SuppressLint;
import android.view.View;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.web.CustomWebView;

class ScrollChangeListener implements CustomWebView.WebViewScrollListener {

	ScrollChangeListener(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onScrolled(int left, int top, int oldLeft,
			int oldTop) {
		// Only panels that are showing get hidden.
		if (this.activity.dropList.getVisibility() != View.GONE)
			this.activity.dropList.setVisibility(View.GONE);
		if (this.activity.textSizeGroup.getVisibility() != View.GONE)
			this.activity.textSizeGroup.setVisibility(View.GONE);
		// Swap the bottom bars once 40% of the page has been scrolled
		if ((int) (0.4D * this.activity.webView.getAllHeight()) > this.activity.webView
				.getCurrentHeight()) {
			// With getAllHeight 1000 the bars flip at getCurrentHeight 400: below that bottomBar1
			// shows, and from 400 on bottomBar2 shows. The author's own item never changes bars.
			if (App.getInstance().getCurrentUser().getUin().longValue() != this.activity.authorUin) {
				this.activity.bottomBar1.setVisibility(View.VISIBLE);
				this.activity.bottomBar2.setVisibility(View.GONE);
			}
		} else if (App.getInstance().getCurrentUser().getUin().longValue() != this.activity.authorUin) {
			this.activity.bottomBar1.setVisibility(View.GONE);
			this.activity.bottomBar2.setVisibility(View.VISIBLE);
		}

	}

	final ItemActivity activity;
}
