package com.torritec.niuren.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播接收器基类
 */
public class BaseReceiver extends BroadcastReceiver
{
    public interface ReceiverCallback
    {
        void onReceive(final Intent intent);
    }

    private Context context = null;
    /**
     * The default callback does nothing, so onReceive needs no null check. setListener(null)
     * would make it throw.
     */
    private ReceiverCallback listener = new EmptyReceiverCallback(this);

    public BaseReceiver(Context context)
    {
        this.context = context;
    }

    @Override
    final public void onReceive(Context context, Intent intent)
    {
        // The listener runs before the subclass hook.
        this.listener.onReceive(intent);
        onIntentReceived(context, intent);
    }

    /**
     * 子类重写以处理接收到的广播
     * 
     * @param context 上下文
     * @param intent 接收到的Intent
     */
    public void onIntentReceived(Context context, Intent intent)
    {
    }

    /**
     * 将Action存入信息通道中
     * 
     * @param actions
     */
    public void addActions(String... actions)
    {
        // Each call registers a new filter for this receiver.
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
        {
            filter.addAction(action);
        }

        registerFilter(filter);
    }

    /**
     * 注册filter
     * 
     * @param filter
     */
    public void registerFilter(IntentFilter filter)
    {
        // Registers with the constructor's context, which must not be null; the owner must
        // unregister with that same context.
        context.registerReceiver(this, filter);
    }

    /**
     * 设置监听
     * 
     * @param listener
     */
    public void setListener(ReceiverCallback listener)
    {
        this.listener = listener;
    }
}
