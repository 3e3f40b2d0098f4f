/*
 * Dialog button handler that closes whichever dialog delivered the click, whatever button index is
 * passed.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/** Dismisses the current dialog. */
class DismissListener implements DialogInterface.OnClickListener {
    private final MyInformationActivity activity;

    DismissListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
