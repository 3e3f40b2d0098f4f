/*
 * Forwards each click to CertActivity.submit, which validates the form and then saves it or moves
 * on.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class CertSubmitListener implements View.OnClickListener {
    final CertActivity activity;

    CertSubmitListener(CertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
