/*
 * Tab-change handler for ReadItemActivity. Checking the pay button loads paid items through the
 * reading request; any other checked id reloads the reading works.
 */
package com.torritec.niuren.modules.my.activity;

import android.widget.RadioGroup;

import com.torritec.niuren.R;

class ReadItemCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final ReadItemActivity activity;

    ReadItemCheckedListener(ReadItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.pay_button) {
            activity.readingRequest.loadPaidItems();
        } else {
            activity.loadReadingWorks();
        }
    }
}
