package com.torritec.niuren.modules.register.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the complete button once the mobile input holds at least two characters.
 */
class ButtonEnableWatcher implements TextWatcher {
    final RegisterProfilePage page;

    ButtonEnableWatcher(RegisterProfilePage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // It never disables the button again, so deleting text back below two characters leaves it
        // enabled.
        if (charSequence.length() > 1) {
            page.completeButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
