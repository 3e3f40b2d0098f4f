/*
 * Dialog button handler for the withdrawal failure message; it only dismisses the dialog, leaving
 * the withdrawal form open for another try.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

class WithdrawFailDismissListener implements DialogInterface.OnClickListener{

    final WithdrawalActivity activity;

    WithdrawFailDismissListener(WithdrawalActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
