/*
 * Date-picker callback that copies the chosen year, month and day into MyInformationActivity's
 * picker fields, then has it redraw the birthday text.
 */
package com.torritec.niuren.modules.my.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final MyInformationActivity activity;

    DateSetListener(MyInformationActivity activity) {
        this.activity = activity;
    }

    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        activity.pickerYear = year;
        // monthOfYear is zero-based as DatePicker delivers it (January is 0), and it is stored
        // unchanged.
        activity.pickerMonth = monthOfYear;
        activity.pickerDay = dayOfMonth;

        activity.updateBirthdayText();
    }
}
