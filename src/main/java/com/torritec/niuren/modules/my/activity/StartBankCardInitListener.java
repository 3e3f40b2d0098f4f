/*
 * Click handler set on the withdrawal screen's finish button when no card is bound; it opens the
 * bank card form without asking for a result, leaving the withdrawal screen underneath.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.view.View;

class StartBankCardInitListener implements View.OnClickListener{
    final WithdrawalActivity activity;
    StartBankCardInitListener(WithdrawalActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity,BankCardInitActivity.class);
        activity.startActivity(intent);
    }
}
