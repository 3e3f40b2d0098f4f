package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the bank card form activity itself rather than only
 * dismissing the dialog.
 */
class GiveUpListener implements DialogInterface.OnClickListener{

    final BankCardInitActivity activity;

    GiveUpListener(BankCardInitActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
