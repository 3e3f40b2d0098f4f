/*
 * Forwards a click on the normal dialog's positive button to the builder's positiveListener with
 * BUTTON_POSITIVE. createNormalDialog attaches it only when that listener is set.
 */
package com.torritec.niuren.common.ui;

import android.view.View;

class PositiveListener implements View.OnClickListener
{
	// on positive listener
	final CustomDialog.Builder builder;

	PositiveListener(CustomDialog.Builder builder, CustomDialog dialog) {this.builder = builder;this.dialog = dialog;}
	private final CustomDialog dialog;
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog,
				android.content.DialogInterface.BUTTON_POSITIVE);
	}
}
