/*
 * Answers a document alert with the button the user clicked. It maps the dialog's button constant
 * to a slot in the pressed array that AlertTask filled, stores that choice on the alert, replies
 * to the document and then restarts the activity's load task.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

import com.artifex.mupdfdemo.MuPDFAlert;

class AlertButtonListener implements DialogInterface.OnClickListener {

	AlertButtonListener(AlertTask task, MuPDFAlert alert,
			MuPDFAlert.ButtonPressed[] buttonsPressed) {
		this.task = task;
		this.alert = alert;
		this.buttonsPressed = buttonsPressed;
	}

	public void onClick(
			DialogInterface dialog, int which) {
		// The dialog reference is cleared first; if the activity has stopped, the alert gets no
		// reply and no new load task starts.
		this.task.activity.alertDialog = null;
		if (!this.task.activity.started)
			return;
		int i = 0;
		// Positive, negative and neutral map to slots 0, 1 and 2 as filled in AlertTask. Unknown
		// values fall back to slot 0.
		switch (which) {
		case DialogInterface.BUTTON_NEUTRAL:
			i = 2;
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			i = 1;
			break;
		case DialogInterface.BUTTON_POSITIVE:
			i = 0;
		}
		this.alert.buttonPressed = this.buttonsPressed[i];
		this.task.activity.document.replyToAlert(this.alert);
		this.task.activity.startLoadTask();
	}

	final AlertTask task;
	private final MuPDFAlert alert;
	private final MuPDFAlert.ButtonPressed[] buttonsPressed;
}
