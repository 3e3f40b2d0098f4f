/*
 * Toggles the comment list panel; an INVISIBLE panel matches neither branch, so a click then does
 * nothing.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

import com.torritec.niuren.modules.share.adapter.CommentAdapter;

class TogglePanelListener implements View.OnClickListener {

	TogglePanelListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The list opens only when there are comments, and gets a new adapter each time.
		if (this.activity.commentListLayout.getVisibility() == View.VISIBLE)
			this.activity.commentListLayout.setVisibility(View.GONE);
		else if ((this.activity.commentListLayout.getVisibility() == View.GONE)
				&& (this.activity.comments.size() > 0)) {
			this.activity.commentListLayout.setVisibility(View.VISIBLE);
			this.activity.commentList.setAdapter(new CommentAdapter(
					this.activity, this.activity.comments));
		}
	}

	final ItemActivity activity;
}
