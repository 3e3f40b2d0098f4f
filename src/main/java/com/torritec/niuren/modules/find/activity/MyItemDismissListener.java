/*
 * Dialog button handler for the user's item list that only dismisses the dialog.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class MyItemDismissListener implements DialogInterface.OnClickListener {

    final MyItemActivity activity;

    MyItemDismissListener(MyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
