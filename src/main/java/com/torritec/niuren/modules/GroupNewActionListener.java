/*
 * Receives group broadcasts for MainActivity and toggles the badge on the third bottom tab, which
 * is the FindFragment tab. A publish action also records the new-group flag in App.
 * MainActivity.onCreate reads that flag to restore the badge.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.broadcast.BaseReceiver;

class GroupNewActionListener implements BaseReceiver.ReceiverCallback {
    final MainActivity activity;

    GroupNewActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        // Any other action matches neither branch and changes nothing. The readed branch only
        // hides the badge and leaves the App flag as it is.
        if (action.equals("com.torritec.niuren.broadcast.action.groupnew.fromother.publish")) {
            App.getInstance().setHasNewGroup(true);
            activity.tabHost.getTabWidget().getChildAt(2)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.VISIBLE);
        } else if (action.equals("com.torritec.niuren.broadcast.action.groupnew.fromother.readed")) {
            activity.tabHost.getTabWidget().getChildAt(2)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.GONE);
        }
    }
}
