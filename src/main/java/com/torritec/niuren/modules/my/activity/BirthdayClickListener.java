package com.torritec.niuren.modules.my.activity;

import android.os.Message;
import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    private final MyInformationActivity activity;

    BirthdayClickListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Message m = new Message();
        if (activity.birthdayLayout.equals(v)) {
            m.what = 0;
        }
        activity.handler.sendMessage(m);
    }
}
