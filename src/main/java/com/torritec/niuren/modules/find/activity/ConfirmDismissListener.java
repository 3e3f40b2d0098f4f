/*
 * Dialog button handler for the group publish screen that dismisses the dialog it is attached to
 * and does nothing else.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final GroupNewPublishActivity activity;

    ConfirmDismissListener(GroupNewPublishActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
