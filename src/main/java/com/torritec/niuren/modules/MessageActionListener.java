/*
 * Reacts to message broadcasts for MainActivity by setting hasNewMessage and the tip dot. A new
 * message always shows the dot. A read event recomputes the flag from the message store and hides
 * the dot only when nothing unread remains.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.broadcast.BaseReceiver;

class MessageActionListener implements BaseReceiver.ReceiverCallback {
    final MainActivity activity;

    MessageActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.torritec.niuren.broadcast.action.message.new")) {
            activity.hasNewMessage = true;
            activity.findViewById(R.id.main_tips).setVisibility(
                    View.VISIBLE);
        }
        // These are separate ifs rather than else-if, but one action cannot equal both strings, so
        // at most one branch runs.
        if (action.equals("com.torritec.niuren.broadcast.action.message.read")) {
            activity.hasNewMessage = activity.messageStore
                    .hasNewMessages();
            if (!activity.hasNewMessage) {
                activity.findViewById(R.id.main_tips).setVisibility(
                        View.GONE);
            }
        }
    }

}
