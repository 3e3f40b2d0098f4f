/*
 * Dialog button handler that starts the certification screen for a result with request code 100,
 * then dismisses the dialog.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.certification.activity.CertActivity;

class MyItemCertDialogListener implements DialogInterface.OnClickListener {

    final MyItemActivity activity;

    MyItemCertDialogListener(MyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, CertActivity.class);
        activity.startActivityForResult(intent, 100);
        dialog.dismiss();
    }
}
