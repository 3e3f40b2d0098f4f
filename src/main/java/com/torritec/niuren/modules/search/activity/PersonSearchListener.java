/*
 * Starts the search when the top bar's right-hand button is tapped, by calling
 * SearchPersonActivity.search.
 */
package com.torritec.niuren.modules.search.activity;

import android.view.View;

class PersonSearchListener implements View.OnClickListener {
	final SearchPersonActivity activity;

	PersonSearchListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search();

	}

}
