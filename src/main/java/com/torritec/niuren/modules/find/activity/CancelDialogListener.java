package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and unchecks the checkbox of the activity behind the toggle listener.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final CheckToggleListener listener;

    CancelDialogListener(CheckToggleListener checkToggleListener) {
        listener = checkToggleListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        listener.activity.checkBox.setChecked(false);
    }
}
