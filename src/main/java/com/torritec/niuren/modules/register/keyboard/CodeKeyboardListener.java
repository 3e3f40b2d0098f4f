/*
 * Turns key presses from the code keyboard into edits of the four code views held by CodeKeyboard.
 * The cancel key hides the keyboard, the mode-change key is ignored, delete clears the last filled
 * view, and any other key writes its character into the first empty view. The submit button is
 * enabled once the last view holds text and is disabled after every delete that cleared a view.
 */
package com.torritec.niuren.modules.register.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.widget.TextView;

class CodeKeyboardListener implements KeyboardView.OnKeyboardActionListener {
    final CodeKeyboard keyboardHelper;

    CodeKeyboardListener(CodeKeyboard keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            keyboardHelper.hide();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            return;
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            TextView codeItem = keyboardHelper.lastFilledCodeView();
            if (codeItem != null) {
                codeItem.setText("");
                // Any cleared digit leaves the code short, so submit goes off even when the
                // cleared view was not the last.
                keyboardHelper.submitButton.setEnabled(false);
            }
        } else {
            TextView emptyTextView = keyboardHelper.firstEmptyCodeView();
            if (emptyTextView != null) {
                // primaryCode is used directly as a character code; when all four views are
                // already full the key is dropped.
                emptyTextView.setText(Character.toString((char) primaryCode));
            }
            // Checked after writing, so typing the fourth digit enables submit at once; e.g. with
            // three views filled, the key fills the fourth and this test passes.
            TextView lastTextView = (TextView) keyboardHelper.codeViews
                    .get(keyboardHelper.codeViews.size() - 1);
            if (lastTextView.getText().length() > 0) {
                keyboardHelper.submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
