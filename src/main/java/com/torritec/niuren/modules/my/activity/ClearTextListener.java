/*
 * Click handler that empties NicknameActivity's nickname field.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    private final NicknameActivity activity;

    ClearTextListener(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameEdit.setText("");
    }
}
