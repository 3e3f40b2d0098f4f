/*
 * Keeps the splash screen up for at least 1500 ms after startTime. On message 1000 it schedules
 * the next-page task for whatever part of that time is left.
 */
package com.torritec.niuren.modules;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:{
                long t = System.currentTimeMillis();
                // For example, if the message arrives 600 ms after start, the task is posted with
                // a 900 ms delay; at 2000 ms it runs at once.
                if((t - activity.startTime) < 1500)
                    activity.handler.postDelayed(activity.nextPageTask, 1500 - (t - activity.startTime));
                else
                    activity.handler.post(activity.nextPageTask);
                }
                break;
        }
    }
}
