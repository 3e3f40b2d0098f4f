/*
 * Click handler that closes the owning CertExtraActivity by calling finish, with no result set
 * here.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CertExtraActivity activity;

    FinishClickListener(CertExtraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
