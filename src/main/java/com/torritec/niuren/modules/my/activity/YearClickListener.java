/*
 * List item handler for the school-year screen that closes the activity on any tap; the tapped
 * position and row are ignored here.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.View;
import android.widget.AdapterView;

class YearClickListener implements AdapterView.OnItemClickListener{

    final SchoolYearActivity activity;


    YearClickListener(SchoolYearActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finish();
    }
}
