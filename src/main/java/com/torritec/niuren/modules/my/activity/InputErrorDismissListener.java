package com.torritec.niuren.modules.my.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler for the withdrawal screen's invalid-amount warning; it only dismisses the
 * dialog so the amount can be corrected.
 */
class InputErrorDismissListener implements DialogInterface.OnClickListener{

    final WithdrawalActivity activity;

    InputErrorDismissListener(WithdrawalActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
