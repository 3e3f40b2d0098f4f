/*
 * Click handler for the header's message icon in MainActivity. It opens MsgBoxActivity without
 * finishing MainActivity, which stays on the back stack.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.msgbox.activity.MsgBoxActivity;

class MessageBoxClickListener implements View.OnClickListener {
    final MainActivity activity;

    MessageBoxClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MsgBoxActivity.class);
        activity.startActivity(intent);
    }
}
