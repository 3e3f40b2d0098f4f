/*
 * Dialog button handler for the item publish screen that only dismisses the dialog.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class ItemPublishDismissListener implements DialogInterface.OnClickListener {

    final ItemPublishActivity activity;

    ItemPublishDismissListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
