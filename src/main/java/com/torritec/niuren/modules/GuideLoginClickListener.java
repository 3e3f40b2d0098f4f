/*
 * Handles the guide's login button. It marks the first run done before leaving, so the next launch
 * reads isFirstIn as false.
 */
package com.torritec.niuren.modules;

import android.view.View;

class GuideLoginClickListener implements View.OnClickListener {
    final GuideActivity.GuidePagerAdapter adapter;

    GuideLoginClickListener(GuideActivity.GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstRunDone();
        adapter.goToNextPage();
    }

}
