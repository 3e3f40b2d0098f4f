/*
 * Dialog button handler for the item publish screen that dismisses its dialog and changes nothing
 * on the activity it holds.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class ItemDismissDialogListener implements DialogInterface.OnClickListener {
    private final ItemPublishActivity activity;

    ItemDismissDialogListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
