/*
 * Hides the comment list panel on click, the counterpart to the open path in TogglePanelListener.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

class HidePanelListener implements View.OnClickListener {

	HidePanelListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.commentListLayout.setVisibility(View.GONE);
	}

	final ItemActivity activity;
}
