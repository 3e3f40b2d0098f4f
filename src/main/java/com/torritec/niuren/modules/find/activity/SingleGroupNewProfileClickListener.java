/*
 * Opens the profile of the timeline's owner. It reads the singleType extra that started this
 * screen to choose between the own-profile screen and a friend's profile.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.home.activity.FriendProfileActivity;
import com.torritec.niuren.modules.home.activity.MyProfileActivity;

class SingleGroupNewProfileClickListener implements View.OnClickListener {

    final SingleGroupNewActivity activity;

    SingleGroupNewProfileClickListener(SingleGroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A missing singleType defaults to 2 and opens the user's own profile. Any other value,
        // such as 3, opens the friend's profile.
        if (activity.getIntent().getIntExtra("singleType",
                2) == 2) {
            intent.setClass(activity, MyProfileActivity.class);
        } else {
            intent.setClass(activity, FriendProfileActivity.class);
            // Only the friend screen needs the uin; the own-profile screen gets no extras.
            intent.putExtra("contactUin", activity.uin);
        }
        activity.startActivity(intent);
    }
}
