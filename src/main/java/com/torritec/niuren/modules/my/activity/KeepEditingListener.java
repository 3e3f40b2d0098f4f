package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the bank card form that only dismisses the dialog, so the user stays
 * on the form to continue.
 */
class KeepEditingListener implements DialogInterface.OnClickListener{

    final BankCardInitActivity activity;

    KeepEditingListener(BankCardInitActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
