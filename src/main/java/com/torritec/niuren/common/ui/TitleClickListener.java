/*
 * Forwards a click on the normal dialog's title to the builder's neutralListener with
 * BUTTON_NEUTRAL. createNormalDialog attaches it only when a title click listener was set.
 */
package com.torritec.niuren.common.ui;

import android.view.View;

class TitleClickListener implements View.OnClickListener{

	final CustomDialog.Builder builder;
private final CustomDialog dialog;
TitleClickListener(CustomDialog.Builder builder,CustomDialog dialog)
{
	this.builder=builder;
	this.dialog=dialog;
}
	@Override
	public void onClick(View v) {
		builder.neutralListener.onClick(dialog,
				android.content.DialogInterface.BUTTON_NEUTRAL);
		
	}
	
}
