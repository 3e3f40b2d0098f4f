/*
 * Closes the certification screen on tap, keeping none of its unsaved input.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class CertBackListener implements View.OnClickListener {
    final CertActivity activity;

    CertBackListener(CertActivity activity) {

        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
