/*
 * Click handler for NicknameActivity that makes the clear-text image visible; nothing here hides
 * it again.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.View;

class NicknameShowListener implements View.OnClickListener {
    private final NicknameActivity activity;

    NicknameShowListener(NicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearImage.setVisibility(View.VISIBLE);
    }
}
