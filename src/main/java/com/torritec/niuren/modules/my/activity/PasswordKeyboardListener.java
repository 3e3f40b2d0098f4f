/*
 * Keyboard action listener for PasswordInputHelper that reacts only to onKey; the swipe, text,
 * press and release callbacks are empty. It edits the helper's boxes and confirm button directly.
 */
package com.torritec.niuren.modules.my.activity;

import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

class PasswordKeyboardListener implements KeyboardView.OnKeyboardActionListener {
    final PasswordInputHelper helper;

    PasswordKeyboardListener(PasswordInputHelper helper) {
        this.helper = helper;
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        TextView tv;
        // -3 hides the keyboard, -2 is ignored, -5 deletes the last digit
        if (primaryCode ==  -3) {
            this.helper.hideKeyboard();
        } else if (primaryCode == -2) {

        } else if (primaryCode == -5) {
            tv = this.helper.getLastFilledText();
            if (tv != null) {
                tv.setText("");
                // Any deletion leaves the sixth box empty, so the PIN is incomplete and confirm is
                // turned off.
                this.helper.confirmButton.setEnabled(false);
            }

        } else {
            tv = this.helper.getFirstEmptyText();
            if (tv != null) {
                // The key code is used as the character itself, e.g. code 49 becomes "1", so the
                // keyboard XML must give digit keys their character codes.
                tv.setText(Character.toString((char)primaryCode));
            }
            // Checked even when no box was empty; the button turns on once the sixth box holds a
            // digit, which with left-to-right filling means all six do.
            if (((TextView)this.helper.pwdTexts.get(this.helper.pwdTexts.size() - 1)).getText().length() > 0) {
                this.helper.confirmButton.setEnabled(true);
            }
        }
    }
}
