/*
 * Dialog button handler that dismisses its dialog and then unchecks scopeBox2 on the publish
 * activity, which it reaches through the given CertCheckedListener.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final CertCheckedListener listener;

    CancelDialogListener(CertCheckedListener checkToggleListener) {
        listener = checkToggleListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        listener.publishActivity.scopeBox2.setChecked(false);
    }
}
