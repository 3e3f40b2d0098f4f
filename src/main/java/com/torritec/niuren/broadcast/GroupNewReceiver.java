/*
 * Registers with the context at construction for four group-new actions in one IntentFilter.
 * onReceive passes each match to the listener, then to onIntentReceived.
 */
package com.torritec.niuren.broadcast;

import android.content.Context;

/**
 * 新鲜事接收器广播
 */
public class GroupNewReceiver extends BaseReceiver
{

    public GroupNewReceiver(Context context)
    {
        super(context);
        addActions("com.torritec.niuren.broadcast.action.groupnew.publish", "com.torritec.niuren.broadcast.action.groupnew.delete", "com.torritec.niuren.broadcast.action.groupnew.fromother.publish", "com.torritec.niuren.broadcast.action.groupnew.fromother.readed");
    }
}
