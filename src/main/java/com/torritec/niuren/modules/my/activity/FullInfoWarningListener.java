package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the bank card form that only dismisses the warning dialog, leaving the
 * user on the form with entries kept.
 */
class FullInfoWarningListener implements DialogInterface.OnClickListener{

    final BankCardInitActivity activity;

    FullInfoWarningListener(BankCardInitActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
