/*
 * Keeps a null context and registers for nothing; the protected constructor limits creation to
 * subclasses and this package.
 */
package com.torritec.niuren.broadcast;

/**
 * 推送绑定接收器
 */
public class PushBindReceiver extends BaseReceiver
{

    protected PushBindReceiver()
    {
        super(null);
    }
}
