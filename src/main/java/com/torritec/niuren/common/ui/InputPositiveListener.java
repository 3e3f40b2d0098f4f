/*
 * Forwards a click on the input dialog's positive button to the builder's positiveListener with
 * BUTTON_POSITIVE. createInputDialog attaches it only when that listener is set.
 */
package com.torritec.niuren.common.ui;

import android.view.View;

class InputPositiveListener implements View.OnClickListener{
	// on positive listener
	final CustomDialog.Builder builder;

	InputPositiveListener(CustomDialog.Builder builder,CustomDialog dialog) {this.builder=builder;this.dialog=dialog;}
	private final CustomDialog dialog;
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				android.content.DialogInterface.BUTTON_POSITIVE);
	}
}
