/*
 * Closes the invite screen: a click on the top bar back button finishes the activity that created
 * this listener.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final InviteFriendActivity activity;

	BackClickListener(InviteFriendActivity pActivity) {
		this.activity = pActivity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
