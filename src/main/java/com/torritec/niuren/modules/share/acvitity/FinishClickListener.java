/*
 * View click listener that finishes the ItemActivity it was given; ItemActivity attaches it to the
 * top-bar back button.
 */
package com.torritec.niuren.modules.share.acvitity;

import android.view.View;

/**
 * 返回按钮事件
 */
class FinishClickListener implements View.OnClickListener {
    final ItemActivity activity;
    FinishClickListener(ItemActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onClick(View v) {
        activity.finish();
    }

}
