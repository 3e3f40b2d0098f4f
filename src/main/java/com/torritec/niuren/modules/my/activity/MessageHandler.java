/*
 * Handler for MyInformationActivity: message code 0 shows the activity's managed dialog with id 1,
 * and every other code is ignored.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    private final MyInformationActivity activity;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * it.
     */
    MessageHandler(MyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.showDialog(1);
                break;

            default:
                break;
        }
    }
}
