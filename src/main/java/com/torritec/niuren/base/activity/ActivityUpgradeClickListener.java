/*
 * Confirm-button listener for the activity's force-update prompt. It queues a ForceUpdateEvent
 * carrying the host activity, version code and download URL on App.workerHandler, then closes the
 * dialog.
 */
package com.torritec.niuren.base.activity;

import android.content.DialogInterface;

import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.update.task.ForceUpdateEvent;

class ActivityUpgradeClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final int code;
    private final String url;

    ActivityUpgradeClickListener(BaseActivity activity, int code, String url) {
        this.activity = activity;
        this.code = code;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Handler.post only queues the event and returns, so the dialog closes without waiting for
        // the update work.
        App.workerHandler.post(new ForceUpdateEvent(activity, code, url));
        dialogInterface.dismiss();
    }
}
