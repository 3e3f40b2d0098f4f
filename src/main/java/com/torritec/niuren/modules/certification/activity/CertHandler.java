/*
 * Runs on the looper it was created on. Message 0 rebuilds CertActivity's company autocomplete
 * adapter; any other message is ignored.
 */
package com.torritec.niuren.modules.certification.activity;

import android.os.Handler;
import android.os.Message;

class CertHandler extends Handler {
    final CertActivity activity;

    CertHandler(CertActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:{
                activity.updateCompanyAdapter();
            }break;
        }
    }
}
