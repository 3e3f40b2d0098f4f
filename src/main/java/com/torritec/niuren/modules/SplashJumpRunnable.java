/*
 * Chooses the screen that follows the splash and then closes the splash. A first launch goes to
 * the guide, a missing current user goes to registration, and otherwise the main screen opens.
 */
package com.torritec.niuren.modules;

import android.content.Intent;

import com.torritec.niuren.modules.register.activity.RegisterActivity;

class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFirstIn) {
            Intent intent = new Intent(activity, GuideActivity.class);
            activity.startActivity(intent);
        } else{
            if(activity.app.getCurrentUser() == null){
                Intent intent = new Intent(activity, RegisterActivity.class);
                activity.startActivity(intent);
                activity.logger.info("app.getUser() == null");
            }else{
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.logger.info("app.getUser() != null");
            }
        }
        // This runs on every path, so Back can never return to the splash from the opened screen.
        activity.finish();
    }
}
