/*
 * Button handler for the mismatch dialog shown by PwdInitClickListener. It blanks all six digit
 * fields of the owning PwdInitActivity and closes the dialog, leaving the stored first password
 * and the counter unchanged.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

class PwdResetDialogListener implements DialogInterface.OnClickListener {
    private final PwdInitClickListener owner;

    PwdResetDialogListener(PwdInitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.digit1.setText("");
        owner.activity.digit2.setText("");
        owner.activity.digit3.setText("");
        owner.activity.digit4.setText("");
        owner.activity.digit5.setText("");
        owner.activity.digit6.setText("");
        dialog.dismiss();
    }
}
