/*
 * Keeps the search form in step with the identity radio group. Each pick sets the activity's
 * proType, which later goes to the category picker and to the search, and relabels the category
 * and company rows for that identity. It writes straight into fields of the SearchPersonActivity
 * it was built with.
 */
package com.torritec.niuren.modules.search.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.torritec.niuren.R;

class IdentityCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SearchPersonActivity activity;

	IdentityCheckListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A category picked under another identity is not sent with the new one.
		activity.categoryId = 0;
		// An id outside the three buttons changes nothing beyond the categoryId reset above.
		switch (checkedId) {
		// Student (proType 1) removes the company row with GONE and also makes its label and input
		// INVISIBLE.
		case R.id.search_rb_student:
			// Each branch clears category text and input so a value from another identity is not
			// shown under a new label.
			activity.proType = 1;
			activity.categoryText.setText("");
			activity.companyInput.setText("");
			activity.categoryLabel.setText(R.string.cer_major);
			activity.categoryText.setHint(R.string.cer_major_hint);
			activity.companyLayout.setVisibility(View.GONE);
			activity.companyLabel.setVisibility(View.INVISIBLE);
			activity.companyInput.setVisibility(View.INVISIBLE);
			break;

		// Work (2) and freelance (3) both use the industry label and show the company row; they
		// differ only in the company label and input hint.
		case R.id.search_rb_work:
			activity.proType = 2;
			activity.categoryText.setText("");
			activity.companyInput.setText("");
			activity.companyLayout.setVisibility(View.VISIBLE);
			activity.categoryLabel.setText(R.string.cer_industry);
			activity.companyLabel.setText(R.string.cer_extra_fun);
			activity.categoryText.setHint(R.string.cer_industry_hint);
			activity.companyInput.setHint(R.string.search_post_hint);
			activity.companyLabel.setVisibility(View.VISIBLE);
			activity.companyInput.setVisibility(View.VISIBLE);
			break;

		case R.id.search_rb_freelance:
			activity.proType = 3;
			activity.categoryText.setText("");
			activity.companyInput.setText("");
			activity.companyLayout.setVisibility(View.VISIBLE);
			activity.categoryLabel.setText(R.string.cer_industry);
			activity.companyLabel.setText(R.string.search_freelance);
			activity.categoryText.setHint(R.string.cer_industry_hint);
			activity.companyInput.setHint(R.string.cer_freelance_hint);
			activity.companyLabel.setVisibility(View.VISIBLE);
			activity.companyInput.setVisibility(View.VISIBLE);
			break;
		}

	}
}
