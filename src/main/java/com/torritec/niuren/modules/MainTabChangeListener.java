/*
 * Tab-change callback set on MainActivity's tab host; onTabChanged is empty, so switching tabs
 * triggers nothing here.
 */
package com.torritec.niuren.modules;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
