/*
 * Title-bar back button listener: a tap calls onBackPressed on the owning TitleBarActivity, as the
 * system back key would.
 */
package com.torritec.niuren.base.activity;

import android.view.View;

class TitleBarBackClickListener implements View.OnClickListener {
    final TitleBarActivity activity;
    TitleBarBackClickListener(TitleBarActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
