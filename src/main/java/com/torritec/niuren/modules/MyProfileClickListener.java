/*
 * Click handler for the header portrait in MainActivity. It starts MyProfileActivity without
 * finishing MainActivity, so Back returns to the main screen.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.home.activity.MyProfileActivity;

class MyProfileClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, MyProfileActivity.class);
        activity.startActivity(i);
    }
}
