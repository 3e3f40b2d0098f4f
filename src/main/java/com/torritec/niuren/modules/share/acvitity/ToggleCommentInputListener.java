/*
 * Opens or closes the comment input panel on each click. Only a visible panel counts as open, so
 * an invisible or gone panel is shown.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleCommentInputListener implements View.OnClickListener {

	ToggleCommentInputListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (this.activity.commentDisplayLayout.getVisibility() == View.VISIBLE) {
			this.activity.commentDisplayLayout.setVisibility(View.GONE);
		} else {
			// Opening also focuses the input and asks for the soft keyboard; closing leaves the
			// keyboard alone.
			this.activity.commentDisplayLayout.setVisibility(View.VISIBLE);

			this.activity.commentInput.requestFocus();
			((InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
					this.activity.commentInput, 0);
		}
	}

	final ItemActivity activity;
}
