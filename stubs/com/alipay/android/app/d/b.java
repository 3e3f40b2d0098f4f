/* Stand-in for the Alipay SDK's button click listener of its alert dialog (com.alipay.android.app.d.a):
 * a click sends the Message that the dialog put in the button's tag (the button's listener), then
 * asks the dialog's handler to dismiss the dialog (what 1). */
package com.alipay.android.app.d;

import android.os.Message;
import android.view.View;

public class b implements View.OnClickListener {
	private final a dialog;

	public b(a dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Message) {
			// a copy, so that the tagged message can be sent again on the next click
			Message.obtain((Message) tag).sendToTarget();
		}
		dialog.c.obtainMessage(1, dialog.b).sendToTarget();
	}
}
