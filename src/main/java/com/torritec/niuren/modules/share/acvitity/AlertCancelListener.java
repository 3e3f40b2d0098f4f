/*
 * Handles a dismissed alert dialog by replying with ButtonPressed.None, so the document still gets
 * an answer when no button was chosen, then restarts the load task.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.content.DialogInterface;

import com.artifex.mupdfdemo.MuPDFAlert;

class AlertCancelListener implements DialogInterface.OnCancelListener {

	AlertCancelListener(AlertTask task, MuPDFAlert alert) {
		this.task = task;
		this.alert = alert;
	}

	public void onCancel(DialogInterface dialog) {
		this.task.activity.alertDialog = null;
		// When the activity has stopped, the alert is left unanswered and the load task is not
		// restarted.
		if (!this.task.activity.started)
			return;
		this.alert.buttonPressed = MuPDFAlert.ButtonPressed.None;
		this.task.activity.document.replyToAlert(this.alert);
		this.task.activity.startLoadTask();
	}

	final AlertTask task;
	private final MuPDFAlert alert;
}
