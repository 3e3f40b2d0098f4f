/*
 * Button listener for BaseActivity dialogs, used as the second button of the force-update prompt.
 * It closes the dialog and does nothing else.
 */
package com.torritec.niuren.base.activity;

import android.content.DialogInterface;

class ActivityDismissClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ActivityDismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
