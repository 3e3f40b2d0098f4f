/*
 * Registers at construction for three message actions, so intents that arrive before setListener
 * reach only the empty default callback.
 */
package com.torritec.niuren.broadcast;

import android.content.Context;

/**
 * 消息接收器
 * message data
 */
public class MessageReceiver extends BaseReceiver
{

    public MessageReceiver(Context context)
    {
        super(context);
        addActions("com.torritec.niuren.broadcast.action.message.new", "com.torritec.niuren.broadcast.action.message.sign", "com.torritec.niuren.broadcast.action.message.read");
    }
}
