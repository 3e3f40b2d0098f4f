/*
 * Closes the comment input panel and hides the soft keyboard; the input is focused before its
 * window token is used to hide the keyboard.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideCommentInputListener implements View.OnClickListener {

	HideCommentInputListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.commentDisplayLayout.setVisibility(View.GONE);
		this.activity.commentInput.requestFocus();
		((InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.activity.commentInput.getWindowToken(), 0);
	}

	final ItemActivity activity;
}
