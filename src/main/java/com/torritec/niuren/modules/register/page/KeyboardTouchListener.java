/*
 * On any touch of the code area, builds a new CodeKeyboard over the page's activity, code layout
 * and next button, then shows it.
 */
package com.torritec.niuren.modules.register.page;

import android.view.MotionEvent;
import android.view.View;

import com.torritec.niuren.modules.register.keyboard.CodeKeyboard;

class KeyboardTouchListener implements View.OnTouchListener {
    final VerifyCodePage page;

    KeyboardTouchListener(VerifyCodePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        new CodeKeyboard(page.activity, page.context, page.codeLayout,
                page.nextButton).show();
        // Returning false leaves the touch unconsumed, so other handling of the event still runs.
        return false;
    }
}
