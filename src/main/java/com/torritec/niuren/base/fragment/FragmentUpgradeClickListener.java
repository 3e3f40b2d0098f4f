/*
 * Confirm button of the fragment's force-update prompt. It queues a ForceUpdateEvent with the host
 * activity, version code and download URL on App.workerHandler, then closes the dialog.
 */
package com.torritec.niuren.base.fragment;

import android.content.DialogInterface;

import com.torritec.niuren.base.App;
import com.torritec.niuren.modules.update.task.ForceUpdateEvent;

class FragmentUpgradeClickListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;
    private final int versionCode;
    private final String downloadUrl;

    FragmentUpgradeClickListener(BaseFragment fragment, int versionCode, String downloadUrl) {
        this.fragment = fragment;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getActivity() is read at tap time, so the event gets whatever activity hosts the
        // fragment at that moment.
        App.workerHandler.post(new ForceUpdateEvent(fragment.getActivity(), versionCode, downloadUrl));
        dialog.dismiss();
    }
}
