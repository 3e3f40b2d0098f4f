/*
 * Opens the category picker from the search form and passes the current proType as the "proType"
 * extra. The pick comes back in SearchPersonActivity.onActivityResult under request code
 * requestCategory.
 */
package com.torritec.niuren.modules.search.activity;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.modules.certification.activity.FirstCategoryActivity;

class PersonCategoryListener implements View.OnClickListener {
	final SearchPersonActivity activity;

	PersonCategoryListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FirstCategoryActivity.class);
		intent.putExtra("proType", activity.proType);

		activity.startActivityForResult(intent,
				SearchPersonActivity.requestCategory);

	}

}
