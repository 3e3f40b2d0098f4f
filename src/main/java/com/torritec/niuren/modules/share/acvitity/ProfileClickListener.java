/*
 * Click handler for the author name in ItemActivity; it opens FriendProfileActivity for the item's
 * seller, passing authorUin as contactUin.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.home.activity.FriendProfileActivity;

/**
 * 跳转至朋友个人主页
 *
 */

class ProfileClickListener implements View.OnClickListener {

	final ItemActivity activity;
	
	ProfileClickListener(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			// Does nothing when the launching intent's isBack extra is 100 or when the seller is
			// the current user.
			if (activity.getIntent().getIntExtra("isBack", 0) == 100
					|| activity.authorUin == App.getInstance().getCurrentUser().getUin()) {
				return;
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, FriendProfileActivity.class);
				intent.putExtra("contactUin", activity.authorUin);
				activity.startActivity(intent);
			}
	}
	
	
}
