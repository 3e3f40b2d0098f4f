/*
 * Forwards a click on the normal dialog's negative button to the builder's negativeListener with
 * BUTTON_NEGATIVE. createNormalDialog attaches it only when that listener is set.
 */
package com.torritec.niuren.common.ui;

import android.view.View;

class NegativeListener implements View.OnClickListener
{	// on negative listener
final CustomDialog.Builder builder;

NegativeListener(CustomDialog.Builder builder, CustomDialog dialog) {this.builder = builder;this.dialog = dialog;}
private final CustomDialog dialog;
@Override
public void onClick(View v) {
	builder.negativeListener.onClick(dialog,
			android.content.DialogInterface.BUTTON_NEGATIVE);
}
}
