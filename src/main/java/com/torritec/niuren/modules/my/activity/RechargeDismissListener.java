/*
 * Dialog button handler for RechargeActivity that closes the dialog the click came from, for any
 * button index.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/** Dismisses the current dialog. */
class RechargeDismissListener implements DialogInterface.OnClickListener {
    private final RechargeActivity activity;

    RechargeDismissListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
