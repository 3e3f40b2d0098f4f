package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the withdrawal screen's amount-too-large warning; it only dismisses
 * the dialog and leaves the typed amount in place.
 */
class ErrorMoneyDismissListener implements DialogInterface.OnClickListener{

    final WithdrawalActivity activity;

    ErrorMoneyDismissListener(WithdrawalActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
