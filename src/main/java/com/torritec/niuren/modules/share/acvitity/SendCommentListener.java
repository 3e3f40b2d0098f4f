/*
 * Posts the typed comment for the current item: it hides the keyboard, submits the input text
 * through shareController, closes the input panel and shows a success toast.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torritec.niuren.R;

class SendCommentListener implements View.OnClickListener {
	SendCommentListener(ItemActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {

		this.activity.commentInput.requestFocus();
		((InputMethodManager) this.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						this.activity.commentInput.getWindowToken(), 0);
		// The toast below follows this call without checking any result; an empty input is sent as
		// is.
		this.activity.shareController.commentItem(
				this.activity.itemCode,
				this.activity.commentInput.getText().toString());
		this.activity.commentDisplayLayout.setVisibility(View.GONE);
		this.activity.showAlertToast(1000,
				this.activity.getResources().getString(R.string.comments_sucess));
	}

	final ItemActivity activity;
}
