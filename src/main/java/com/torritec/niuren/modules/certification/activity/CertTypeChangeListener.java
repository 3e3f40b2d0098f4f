/*
 * Radio group handler that switches the certification form between student, worker and freelance
 * modes. Each branch sets the activity's certType, clears both inputs, relabels and rehints the
 * category and company fields, sets the button text, and asks the activity to reload suggestion
 * data for that type. Student and freelance label the button save, while worker labels it next.
 */
package com.torritec.niuren.modules.certification.activity;

import android.widget.RadioGroup;

import com.torritec.niuren.R;

class CertTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final CertActivity activity;

    CertTypeChangeListener(CertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id matching none of the three buttons leaves the form and certType unchanged.
        switch (checkedId) {
            case R.id.search_rb_student :
                // Codes 1, 2 and 3 are stored in certType and also passed to loadCategoryData, so
                // the two always agree after a switch.
                activity.certType = 1;
                // Clearing both inputs drops entries from the previous mode, which would no longer
                // match the new labels.
                activity.categoryText.setText("");
                activity.companyInput.setText("");
                activity.categoryLabel.setText(R.string.cer_major);
                activity.companyLabel.setText(R.string.cer_school);
                activity.categoryText.setHint(R.string.cer_major_hint);
                activity.companyInput.setHint(R.string.cer_school_hint);
                activity.nextButton.setText(R.string.save);
                activity.loadCategoryData(1);
                break;
            case R.id.search_rb_work :
                activity.certType = 2;
                activity.categoryText.setText("");
                activity.companyInput.setText("");
                activity.categoryLabel.setText(R.string.cer_industry);
                activity.companyLabel.setText(R.string.cer_company);
                activity.categoryText.setHint(R.string.cer_industry_hint);
                activity.companyInput.setHint(R.string.cer_company_hint);
                activity.nextButton.setText(R.string.next);
                activity.loadCategoryData(2);
                break;
            case R.id.search_rb_freelance :
                activity.certType = 3;
                activity.categoryText.setText("");
                activity.companyInput.setText("");
                activity.categoryLabel.setText(R.string.cer_industry);
                activity.companyLabel.setText(R.string.cer_freelance);
                activity.categoryText.setHint(R.string.cer_industry_hint);
                activity.companyInput.setHint(R.string.cer_freelance_hint);
                activity.nextButton.setText(R.string.save);
                activity.loadCategoryData(3);
                break;
        }
    }
}
