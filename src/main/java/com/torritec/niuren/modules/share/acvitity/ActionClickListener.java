/*
 * Sends the activity's shareText as a comment on its itemCode through shareController when the
 * bound view is clicked.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	ActionClickListener(ItemActivity itemActivity) {
		this.activity = itemActivity;
	}

	public void onClick(View view) {
		this.activity.shareController.commentItem(this.activity.itemCode,
				this.activity.shareText);
	}

	final ItemActivity activity;
}
