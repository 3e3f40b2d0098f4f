package com.torritec.niuren.modules.share.acvitity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleCommentInputListener implements View.OnClickListener {

	ToggleCommentInputListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 0 is View.VISIBLE.
		if (this.activity.commentDisplayLayout.getVisibility() == 0) {
			this.activity.commentDisplayLayout.setVisibility(View.GONE);
		} else {
			this.activity.commentDisplayLayout.setVisibility(View.VISIBLE);

			// The field takes focus first because the soft keyboard attaches to the focused view.
			this.activity.commentInput.requestFocus();
			((InputMethodManager) this.activity
					.getSystemService("input_method")).showSoftInput(
					this.activity.commentInput, 0);
		}
	}

	final ItemActivity activity;
}
