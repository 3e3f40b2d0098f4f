/*
 * Dialog button handler that only dismisses the clicked dialog; the stored activity reference is
 * not read here.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.DialogInterface;

class AlertDismissListener implements DialogInterface.OnClickListener {
    final CertActivity activity;

    AlertDismissListener(CertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
