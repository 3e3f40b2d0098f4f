/*
 * Dialog button handler for PwdCheckActivity that closes the dialog the click came from, for any
 * button index.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/** Dismisses the current dialog. */
class PwdCheckDismissListener implements DialogInterface.OnClickListener {
    private final PwdCheckActivity activity;

    PwdCheckDismissListener(PwdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
