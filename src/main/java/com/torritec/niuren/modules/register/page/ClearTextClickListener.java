/*
 * Empties the mobile input of MobileLoginPage on click; the resulting text change lets
 * ClearButtonWatcher disable next and hide clear.
 */
package com.torritec.niuren.modules.register.page;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final MobileLoginPage page;

    ClearTextClickListener(MobileLoginPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // 清空输入框
        page.mobileEdit.setText("");
    }
}
