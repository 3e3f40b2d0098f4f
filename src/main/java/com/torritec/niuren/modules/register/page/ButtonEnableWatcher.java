package com.torritec.niuren.modules.register.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the complete button while the mobile input holds at least two characters.
 */
class ButtonEnableWatcher implements TextWatcher {
    final RegisterProfilePage page;

    ButtonEnableWatcher(RegisterProfilePage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Deleting text back below two characters disables it again.
        page.completeButton.setEnabled(charSequence.length() > 1);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
