/*
 * Waits in the background for the document's next alert, then shows it as a dialog on the UI
 * thread. doInBackground blocks in waitForAlert unless the activity has stopped, and onPostExecute
 * builds the dialog. It labels the buttons and fills a three-slot array that AlertButtonListener
 * reads by the clicked button, while AlertCancelListener answers None on cancel.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.app.AlertDialog;

import com.artifex.mupdfdemo.AsyncTask;
import com.artifex.mupdfdemo.MuPDFAlert;
import com.torritec.niuren.R;

class AlertTask extends AsyncTask<Void, Void, MuPDFAlert> {

	AlertTask(ItemActivity itemActivity) {
		this.activity = itemActivity;
	}

	protected MuPDFAlert fetchAlert(Void[] params) {
		if (!this.activity.started)
			return null;
		return this.activity.document.waitForAlert();
	}

	protected void showAlert(MuPDFAlert alert) {

		if (alert != null) {

			// Slot 0 is positive, 1 negative and 2 neutral; any slot whose button is never set
			// stays None.
			MuPDFAlert.ButtonPressed[] pressed = new MuPDFAlert.ButtonPressed[3];
			for (int i = 0; i < 3; i++)
				pressed[i] = MuPDFAlert.ButtonPressed.None;
			AlertButtonListener listener = new AlertButtonListener(
					this, alert, pressed);

			this.activity.alertDialog = this.activity.dialogBuilder.create();
			this.activity.alertDialog.setTitle(alert.title);
			this.activity.alertDialog.setMessage(alert.message);
			switch (alert.iconType) {
			default:
				switch (alert.buttonGroupType) {
				// OkCancel falls through into Ok, adding Cancel on the negative slot before the
				// shared OK button; YesNoCancel falls through into YesNo the same way, with Cancel
				// on the neutral slot.
				case OkCancel:
					this.activity.alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
							this.activity.getString(R.string.cancel),
							listener);
					pressed[1] = MuPDFAlert.ButtonPressed.Cancel;
				case Ok:

					this.activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							this.activity.getString(R.string.okay),
							listener);
					pressed[0] = MuPDFAlert.ButtonPressed.Ok;
					break;
				case YesNoCancel:
					this.activity.alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
							this.activity.getString(R.string.cancel),
							listener);
					pressed[2] = MuPDFAlert.ButtonPressed.Cancel;
				case YesNo:

					this.activity.alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
							this.activity.getString(R.string.yes),
							listener);
					pressed[0] = MuPDFAlert.ButtonPressed.Yes;
					this.activity.alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
							this.activity.getString(R.string.no),
							listener);
					pressed[1] = MuPDFAlert.ButtonPressed.No;
					break;
				// Other groups get no buttons; the dialog is still shown, with only the cancel
				// listener attached.
				default:
					break;
				}
				this.activity.alertDialog
						.setOnCancelListener(new AlertCancelListener(this, alert));
				this.activity.alertDialog.show();
			}
		}

	}

	protected MuPDFAlert doInBackground(Void[] params) {
		return fetchAlert(params);
	}

	final ItemActivity activity;

	@Override
	protected void onPostExecute(MuPDFAlert result) {
		showAlert(result);
	}
}
