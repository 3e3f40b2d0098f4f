/*
 * Tapping the invite view starts InviteFriendActivity with the extra inviteChannel set to
 * fromShare. It is started with startActivity on the fragment, so no result is requested.
 */
package com.torritec.niuren.modules.share.fragment;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.invite.acticity.InviteFriendActivity;

class InviteClickListener implements View.OnClickListener {

	final ShareFragment fragment;

	InviteClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(),
				InviteFriendActivity.class);
		intent.putExtra("inviteChannel", "fromShare");
		fragment.startActivity(intent);

	}

}
