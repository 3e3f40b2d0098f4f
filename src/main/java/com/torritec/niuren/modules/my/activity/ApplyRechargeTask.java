/*
 * Runs a blocking call on a worker thread with the order's info string, logs the string it
 * returns, and hands that string back to the activity's handler as a message with what set to 1.
 */
package com.torritec.niuren.modules.my.activity;

import android.os.Message;

import com.torritec.niuren.modules.my.model.RechargeOrderResponse;

class ApplyRechargeTask extends Thread {

    final RechargeChannelActivity activity;

    private final RechargeOrderResponse order;

    ApplyRechargeTask(RechargeChannelActivity activity,RechargeOrderResponse order) {
        this.activity = activity;
        this.order=order;
    }

    @Override
    public void run() {
        // The object is built with both the activity and its handler, so it can reach the
        // activity's context and thread as well as the order string.
        com.alipay.android.app.sdk.a alipay = new com.alipay.android.app.sdk.a(activity,activity.handler);
        // 调用支付接口
        String res = alipay.a(order.getOrderInfo());
        activity.logger.debug((Object) res);
        Message msg = new Message();
        msg.what=1;
        msg.obj=res;
        // sendMessage queues the result on the handler's own thread, so code reading msg.obj runs
        // there and not on this worker thread.
        activity.handler.sendMessage(msg);
    }
}
