/*
 * Keeps the next and clear buttons of MobileLoginPage in step with the mobile input: after each
 * text change, non-empty input enables next and shows clear, while empty input disables next and
 * hides clear.
 */
package com.torritec.niuren.modules.register.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
    final MobileLoginPage page;

    ClearButtonWatcher(MobileLoginPage page) {
        this.page = page;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (page.mobileEdit.getText().toString() != null && !page.mobileEdit.getText().toString().equals("")) {
            page.nextButton.setEnabled(true);
            page.clearButton.setVisibility(View.VISIBLE);
        } else {
            page.nextButton.setEnabled(false);
            // INVISIBLE rather than GONE, so the clear button keeps its layout space.
            page.clearButton.setVisibility(View.INVISIBLE);
        }
    }
}
