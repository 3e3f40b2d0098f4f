/*
 * Click handler that forwards a tap to the owning CertExtraActivity's saveCertification, adding no
 * checks or state of its own.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class ExtraSubmitClickListener implements View.OnClickListener {
    final CertExtraActivity activity;

    ExtraSubmitClickListener(CertExtraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveCertification();
    }
}
