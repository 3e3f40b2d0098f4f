package com.torritec.niuren.modules.register.page;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the complete button while the nickname input holds at least two characters.
 */
class ButtonEnableWatcher implements TextWatcher {
    final RegisterProfilePage page;

    ButtonEnableWatcher(RegisterProfilePage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Deleting text back below two characters disables it again.
        page.completeButton.setEnabled(charSequence.length() > 1);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
