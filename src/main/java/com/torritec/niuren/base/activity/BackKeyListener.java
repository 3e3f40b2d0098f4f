/*
 * Key listener for the progress dialog that showProgress builds when back is allowed: a back key
 * press calls the activity's dismissProgress.
 */
package com.torritec.niuren.base.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseActivity activity;

    BackKeyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.dismissProgress();
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs after the dismissal.
        return false;
    }
}
