/*
 * Applies user-info broadcasts to MainActivity's header. A growth broadcast carries rate, energy,
 * level and experience, and redraws the avatar rings, the level and the experience text. A
 * nickname broadcast sets the name. A pic broadcast redraws the avatar with rate and energy taken
 * from the stored current user.
 */
package com.torritec.niuren.modules;

import android.content.Intent;

import com.torritec.niuren.base.App;
import com.torritec.niuren.broadcast.BaseReceiver;

import java.text.DecimalFormat;

class UserInfoActionListener implements BaseReceiver.ReceiverCallback {
    final MainActivity activity;

    UserInfoActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.torritec.niuren.broadcast.action.userinfo.growth")) {
            double exp = intent.getDoubleExtra("key_exp_rate", 0);
            // Energy arrives as an integer scaled by 100, so 2500 becomes 25.0. Level defaults to
            // 1 when absent.
            double energy = intent.getIntExtra("key_energy",
                    0) / 100D;

            int level = intent.getIntExtra("key_level", 1);
            // The experience is shown in the money field with thousands grouping.
            long experience = intent.getLongExtra("key_exp", 0);
            // update avatar

            activity.loadAvatar(App.getInstance().getCurrentUser()
                    .getPicUrl(), activity.homePortrait, exp, energy);

            activity.homeLevel.setText(String.valueOf(level));
            DecimalFormat df = new DecimalFormat("###,###");
            // For example, an experience of 98765 shows as 98,765.
            String moneyStr = df.format(experience);
            activity.homeMoney.setText(moneyStr);
        }
        if (action.equals("com.torritec.niuren.broadcast.action.userinfo.nickname")) {

            String nickname = intent
                    .getStringExtra("key_nickname");
            // A missing extra gives null, which TextView shows as empty text.
            activity.homeNickname.setText(nickname);
        }
        if (action.equals("com.torritec.niuren.broadcast.action.userinfo.pic")) {

            String picPath = intent.getStringExtra("key_pic");

            // 取得exp和energe信息
            double exp = 0;
            double energe = 0;

            // Rate and energy are read from the stored current user and scaled as in
            // MainActivity.refreshUserInfo, so this branch needs a non-null current user.
            exp = App.getInstance().getCurrentUser().getRate() == null ? 0
                    : App.getInstance().getCurrentUser().getRate().doubleValue();
            energe = App.getInstance().getCurrentUser().getEnergy() == null ? 0
                    : App.getInstance().getCurrentUser().getEnergy()
                            .intValue() / 100D;
            activity.loadAvatar(App.getInstance().getCurrentUser()
                    .getPicUrl(), activity.homePortrait, exp, energe);

        }
    }

}
