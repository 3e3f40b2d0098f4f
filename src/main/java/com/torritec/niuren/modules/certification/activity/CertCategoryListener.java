/*
 * Opens the first-level picker with request code 3, which CertActivity checks for. It passes the
 * current type as proType so the matching list is shown.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.view.View;

class CertCategoryListener implements View.OnClickListener {
    final CertActivity activity;

    CertCategoryListener(CertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FirstCategoryActivity.class);
        intent.putExtra("proType", activity.certType);
        activity.startActivityForResult(intent, 3);
    }
}
