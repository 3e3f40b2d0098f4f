/*
 * Progress dialog that counts show and dismiss calls so nested users share one window.
 * BaseActivity creates it with itself as both context and cancel listener.
 */
package com.torritec.niuren.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.torritec.niuren.R;

// Only the first show() and the matching last dismiss() reach the real dialog.
class CountingProgressDialog extends ProgressDialog {
    final BaseActivity activity;
    private int showCount = 0;

    CountingProgressDialog(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_layout);
    }

    @Override
    public void onBackPressed() {
        // Back always cancels, even with setCancelable(false). Dialog.cancel also calls dismiss,
        // so a cancel counts as one dismiss.
        this.cancel();
    }

    @Override
    public void dismiss() {
        // For example, show, show, dismiss leaves the count at 1 and the window up; the second
        // dismiss brings it to 0 and closes it.
        showCount--;
        if (showCount == 0) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show() {
        showCount++;
        if (showCount == 1) {
            try {
                super.show();
            } catch (Exception e) {
            }
        }
    }
}
