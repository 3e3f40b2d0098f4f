/*
 * Ignores every intent. BaseReceiver makes it the initial listener, passing itself in, so a
 * receiver with no listener set still runs.
 */
package com.torritec.niuren.broadcast;

import android.content.Intent;

/**
 * 默认的空回调
 */
class EmptyReceiverCallback implements BaseReceiver.ReceiverCallback
{
    final BaseReceiver receiver;

    EmptyReceiverCallback(BaseReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Intent intent)
    {
    }
}
