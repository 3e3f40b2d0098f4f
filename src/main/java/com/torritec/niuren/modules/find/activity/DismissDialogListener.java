/*
 * Dialog button handler for the group publish screen whose click only dismisses the dialog it
 * belongs to.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final GroupNewPublishActivity activity;

    DismissDialogListener(GroupNewPublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
