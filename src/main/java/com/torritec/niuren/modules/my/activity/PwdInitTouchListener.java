/*
 * Touch handler that, on every touch event, builds a PasswordInputHelper over PwdInitActivity's
 * password layout and finish button and shows the keyboard.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.MotionEvent;
import android.view.View;

class PwdInitTouchListener implements View.OnTouchListener {
    private final PwdInitActivity activity;

    PwdInitTouchListener(PwdInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PasswordInputHelper passwordInputHelper = new PasswordInputHelper(
                activity, activity,
                activity.passLayout, activity.finishButton);
        passwordInputHelper.showKeyboard();
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
