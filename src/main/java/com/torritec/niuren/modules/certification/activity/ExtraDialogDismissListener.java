/*
 * Dialog button handler for CertExtraActivity that only dismisses the clicked dialog; the activity
 * reference is kept but not read.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.DialogInterface;

class ExtraDialogDismissListener implements DialogInterface.OnClickListener {
    final CertExtraActivity activity;

    ExtraDialogDismissListener(CertExtraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
