/*
 * Maps the three sex radio buttons to the values 1, 2 and 3 in SearchPersonActivity.sex, which
 * search sends as "key_sex". Any other id keeps the previous value.
 */
package com.torritec.niuren.modules.search.activity;

import android.widget.RadioGroup;

import com.torritec.niuren.R;

class SexCheckListener implements RadioGroup.OnCheckedChangeListener {
	final SearchPersonActivity activity;

	SexCheckListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.search_bt_men:
			activity.sex = 1;
			break;

		case R.id.search_bt_women:
			activity.sex = 2;
			break;

		case R.id.search_bt_Ladyboy:
			activity.sex = 3;
			break;
		}

	}
}
