package com.torritec.niuren.modules.my.activity;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class PhotoClickListener implements View.OnClickListener {
    private final MyInformationActivity activity;

    PhotoClickListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Message m = new Message();
        if (activity.birthdayLayout.equals((RelativeLayout) v)) {
            m.what = 0;
        }
        activity.handler.sendMessage(m);
    }
}
