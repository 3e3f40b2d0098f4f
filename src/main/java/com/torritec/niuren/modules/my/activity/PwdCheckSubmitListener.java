/*
 * Submit handler that passes the password read from PwdCheckActivity to its password model for
 * checking; the outcome is not handled here.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.View;

class PwdCheckSubmitListener implements View.OnClickListener {
    private final PwdCheckActivity activity;

    PwdCheckSubmitListener(PwdCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordModel.checkPassword(activity.getPassword());
    }
}
