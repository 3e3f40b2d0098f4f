package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

/**
 * Praises the work, or takes the praise back when it is already praised; the reply (2103) flips
 * the icon.
 */
class PraiseClickListener implements View.OnClickListener {

	PraiseClickListener(ItemActivity itemActivity) {
		this.activity = itemActivity;
	}

	public void onClick(View view) {
		this.activity.shareController.likeItem(this.activity.itemCode, !this.activity.praised);
	}

	final ItemActivity activity;
}
