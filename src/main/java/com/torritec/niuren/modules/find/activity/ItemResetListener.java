/*
 * Dialog button handler that dismisses the dialog and clears the item publish form. Type,
 * category, tag, chosen file URI, file name, name text, upload progress and file status are all
 * returned to empty, null or zero.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;

class ItemResetListener implements DialogInterface.OnClickListener {
    private final ItemPublishActivity activity;

    ItemResetListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.itemType = "";
        activity.typeView.setText(activity.itemType);
        activity.categoryName = "";
        activity.itemTag = "";
        activity.tagView.setText(activity.itemTag);
        activity.fileUri = null;
        activity.fileNameView.setText("");
        activity.nameEdit.setText("");
        activity.progressBar.setProgress(0);
        activity.fileStatusView.setText("");
    }
}
