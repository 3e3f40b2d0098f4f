/*
 * Dialog confirm handler that dismisses the dialog and hands the publish screen's current item
 * back to its caller before closing that screen.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ItemConfirmListener implements DialogInterface.OnClickListener {
    private final ItemPublishActivity activity;

    ItemConfirmListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        Bundle myBundle = new Bundle();
        myBundle.putSerializable("item", activity.item);
        intent.putExtras(myBundle);
        // Result code 3 with request code 3 is the only pair MyItemActivity.onActivityResult
        // accepts before inserting the item at the top of its list.
        activity.setResult(3, intent);
        activity.finish();
    }
}
